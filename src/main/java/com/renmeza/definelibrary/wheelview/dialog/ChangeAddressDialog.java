/*
 * Shows a dialog with three cascading wheels for picking a province, a city and, optionally, an
 * area, each filled by a server request. The province list loads in onCreate; when the province
 * wheel stops scrolling the cities reload, and when the city wheel stops the areas reload if
 * showArea is set. Each response is parsed into ListDialogModel lists that the wheel adapters
 * share, and the current* fields hold the picks, matched to list positions by id. Call isShowArea
 * and setAddress before the dialog is shown so that onCreate and the first responses see them.
 * Confirming passes the three picks to OnAddressCListener.
 */
package com.renmeza.definelibrary.wheelview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.wheelview.adapters.AbstractWheelTextAdapter;
import com.renmeza.definelibrary.wheelview.views.OnWheelChangedListener;
import com.renmeza.definelibrary.wheelview.views.OnWheelScrollListener;
import com.renmeza.definelibrary.wheelview.views.WheelView;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.ListDialogModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 对话框，用于选择省、市、区地址
 * */
public class ChangeAddressDialog extends Dialog implements View.OnClickListener {

    /**
     * Request paths for each level. The braced segments stay as written here; the codes travel in
     * the params map sent with each request.
     */
    public static final String GET_AREA_BY_CITY= "/region/cities/{cityCode}";
    public static final String GET_CITY_BY_PROVINCE= "/region/cities/{provinceCode}";
    public static final String GET_TOWN_BY_DISTRICT= "/region/countyArea/{countyArea}";
    public static final String GET_PROVINCE= "/region/province";
    public static final String GET_CITY_BY_PROVINCE_DH= "/region/citiesByCode/{provinceCode}";
    public static final String GET_AREA_BY_CITY_DH= "/region/citiesByCode/{cityCode}";

	/**
	 * The picks at each level; null means nothing is chosen. They outlive list reloads and are
	 * matched back to wheel positions by id.
	 */
	private ListDialogModel currentProvince;
	private ListDialogModel currentCity;
	private ListDialogModel currentArea;
	private WheelView wvProvince;
	private WheelView wvCitys;
	private WheelView wvArea;
	private TextView btnSure;
	private TextView btnCancel;
	private View lyChangeAddress;
	private View lyChangeAddressChild;
	private AddressTextAdapter provinceAdapter;// 省级
	private AddressTextAdapter cityAdapter;// 市级
	private AddressTextAdapter areaAdapter;// 区级
	/**
	 * Read in onCreate only to show the area wheel, and checked before every initArea call, so it
	 * must be set before the dialog is created.
	 */
	private boolean showArea = false;
    /**
     * Switches to the citiesByCode paths only when the app's package name also matches the one
     * checked in initCity and initArea.
     */
    private boolean isChangeUrl;

	private OnAddressCListener onAddressCListener;
	private Context context;
    private String mInsureId;//保险公司id，用来查询有保险公司模块的地址

	/**
	 * 省级列表
	 */
	public List<ListDialogModel> provinceList = new ArrayList<ListDialogModel>();

	/**
	 * 城市列表
	 */
	public List<ListDialogModel> cityList = new ArrayList<ListDialogModel>();

	/**
	 * 区县列表
	 */
	public List<ListDialogModel> areaList = new ArrayList<ListDialogModel>();

	/**
	 * Each flag turns true on the first user scroll of its wheel and is never reset. From then on,
	 * reloads jump the lower levels back to their first entry instead of keeping a preset.
	 */
	private boolean autoScrollProvince = false;
	private boolean autoScrollCity = false;
	private boolean autoScrollArea = false;

	/**
	 * Text sizes for the centred item and for the other items, used by setTextviewSize and passed
	 * to every adapter.
	 */
	private int maxsize = 20;
	private int minsize = 14;
	/**
	 * isFirstInitArea starts false and is only ever set to false. isFirstInitCity stays true until
	 * the province wheel is scrolled or the city wheel first changes.
	 */
	private boolean isFirstInitArea;
	private boolean isFirstInitCity = true;

	public boolean isChangeUrl() {
        return isChangeUrl;
    }

    public void setChangeUrl(boolean changeUrl) {
        isChangeUrl = changeUrl;
    }

    /**
     *
     * @param insureId 为保险公司id，用来查询有保险公司模块是的地址情况
     */
    public ChangeAddressDialog(Context context,String insureId) {
        this(context);
        this.mInsureId=insureId;
    }

    public ChangeAddressDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_myinfo_changeaddress);
		wvProvince = (WheelView) findViewById(R.id.wv_address_province);
		wvCitys = (WheelView) findViewById(R.id.wv_address_city);
		wvArea = (WheelView) findViewById(R.id.wv_address_area);

		// Only the visible case is set here; otherwise the area wheel keeps whatever visibility
		// the layout gives it.
		if (showArea) {
			wvArea.setVisibility(View.VISIBLE);
		}

		lyChangeAddress = findViewById(R.id.ly_myinfo_changeaddress);
		lyChangeAddressChild = findViewById(R.id.ly_myinfo_changeaddress_child);

		btnSure = (TextView)findViewById(R.id.btn_myinfo_sure);
		btnCancel = (TextView)findViewById(R.id.btn_myinfo_cancel);

		lyChangeAddress.setOnClickListener(this);
		lyChangeAddressChild.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// Starts the async province request before the listeners are attached; its callback fills
		// the wheels later.
		initProvince();

		wvProvince.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted(WheelView wheel) {
				if(!autoScrollProvince){
					autoScrollProvince = true;
					// Clearing isFirstInitCity sends the next dealCityWheel into its else branch,
					// where autoScrollProvince is now true, so the city resets to the first entry.
					isFirstInitCity = false;
				}
			}

			public void onScrollingFinished(WheelView wheel) {
				// getItem returns an empty placeholder model for an out-of-range index, so
				// currentProvince never becomes null here.
				currentProvince = provinceAdapter.getItem(wheel.getCurrentItem());
				setTextviewSize(currentProvince.getName(), provinceAdapter);
				// Reloading cities also reloads areas when showArea is set, through dealCityWheel.
				initCity();
			}
		});
		wvCitys.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Any change to the city wheel ends the preset phase, so later city reloads no
				// longer keep currentCity from setAddress.
				if (isFirstInitCity) {
					isFirstInitCity = false;
				}
			}
		});
		wvCitys.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted(WheelView wheel) {
				if(!autoScrollCity){
					autoScrollCity = true;
				}
			}

			public void onScrollingFinished(WheelView wheel) {
				currentCity = cityAdapter.getItem(wheel.getCurrentItem());
				setTextviewSize(currentCity.getName(), cityAdapter);
				if (showArea) {
					initArea();
				}
			}
		});
		wvArea.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Because isFirstInitArea is never true, every change takes the selected area from
				// the adapter before resizing the text.
				if (isFirstInitArea) {
					isFirstInitArea = false;
				} else {
					currentArea = areaAdapter.getItem(wheel.getCurrentItem());
				}
				setTextviewSize(currentArea.getName(), areaAdapter);

			}
		});
		wvArea.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted(WheelView wheel) {
				if(!autoScrollArea){
					autoScrollArea = true;
				}
			}

			public void onScrollingFinished(WheelView wheel) {
				// Uses the item text directly; setTextviewSize matches views by text anyway.
				String currentText = (String)areaAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, areaAdapter);
			}
		});
	}

	public void isShowArea() {
		showArea = true;
	}

	/**
	 * 加载省份信息
	 */
	private synchronized void initProvince() {
        // Null means the request carries no params when no insurer id was given.
        Map<String,String> params = null;
        if(mInsureId!=null) {
            params = new HashMap<>();
            params.put("insuerId", mInsureId);
            params.put("filter", "insure");
        }
        VolleyUtils.requestString(GET_PROVINCE, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray ja=new JSONArray(response);
                    // The list is cleared and refilled in place because an existing
                    // provinceAdapter keeps a reference to this same list.
                    provinceList.clear();
                    for(int i=0;i<ja.length();i++) {
                        JSONObject jo=ja.getJSONObject(i);
                        ListDialogModel province=new ListDialogModel();
                        province.setId(jo.getInt("provinceCode"));
                        province.setName(jo.getString("provinceName"));
                        provinceList.add(province);
                    }
                    if(provinceList.isEmpty()){
                        ToastUtil.showTextToastCenterShort("获取省份为空");
                    }else {
                        // Keeps a province preset through setAddress; otherwise the first province
                        // is chosen.
                        if(currentProvince==null) {
                            currentProvince=provinceList.get(0);
                        }
                        initProvinceAdapter();
                        initCity();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        },params);
	}
	/**
	 * Builds the province adapter only on the first load and afterwards just moves the wheel to
	 * currentProvince.
	 */
	private void initProvinceAdapter() {
		if(provinceAdapter == null){
			// getProvinceItem gives -1 when the preset id is not in the list, and that value
			// reaches the adapter unchanged.
			provinceAdapter = new AddressTextAdapter(context, provinceList, getProvinceItem(currentProvince), maxsize, minsize);
			wvProvince.setVisibleItems(5);
			wvProvince.setViewAdapter(provinceAdapter);
			wvProvince.setCurrentItem(getProvinceItem(currentProvince));
		}else {
			wvProvince.setCurrentItem(getProvinceItem(currentProvince));
		}
		
	}
	
	/**
	 * 加载市级信息
	 */
	private synchronized void initCity() {
        Map<String,String> params = new HashMap<>();
        // currentProvince is non-null here: it is set before the first call and taken from getItem
        // on scroll.
        String provinceId=""+currentProvince.getId();
        params.put("provinceCode", provinceId);
        if(mInsureId!=null) {
            params.put("insuerId", mInsureId);
            params.put("filter", "insure");
        }
        String url = GET_CITY_BY_PROVINCE;
        // Both the flag and the package name must match to use the alternate path and send
        // dataStatus=ALL.
        if(isChangeUrl&&context.getPackageName().equals("com.alvalia.jiuding")) {
            url = GET_CITY_BY_PROVINCE_DH;
            params.put("dataStatus","ALL");
        }

		VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray ja=new JSONArray(response);
                    // Parsing goes into a temporary list first, so a JSONException partway through
                    // leaves the old cityList untouched.
                    List<ListDialogModel> tempCityList = new ArrayList<ListDialogModel>();
                    for(int i=0;i<ja.length();i++){
                        JSONObject jo=ja.getJSONObject(i);
                        ListDialogModel city=new ListDialogModel();
                        city.setId(jo.getInt("cityCode"));
                        city.setName(jo.getString("cityName"));
                        tempCityList.add(city);
                    }
                    cityList.clear();
                    cityList.addAll(tempCityList);
                    dealCityWheel();
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        },params);
	}

	private void dealCityWheel() {
		if(cityList.isEmpty()){
			// With no cities, both the city and area wheels get empty adapters with -1 as the
			// current item, and both picks are cleared.
			cityAdapter = new AddressTextAdapter(context, cityList, -1, maxsize, minsize);
			wvCitys.setVisibleItems(5);
			wvCitys.setViewAdapter(cityAdapter);
			currentCity = null;
			areaList.clear();
			areaAdapter = new AddressTextAdapter(context, areaList, -1, maxsize, minsize);
			wvArea.setVisibleItems(5);
			wvArea.setViewAdapter(areaAdapter);
			currentArea = null;
		}else {
			// Example: on the first load after setAddress(p, c), c is kept. After the user has
			// scrolled provinces, the city becomes cityList.get(0). If only the city wheel has
			// changed, the existing pick is kept.
			if(isFirstInitCity){
				if(currentCity == null){
					currentCity = cityList.get(0);
				}
			}else {
				if(autoScrollProvince){
					currentCity = cityList.get(0);
				}
			}
			initCityAdapter();
			if (showArea) {
				initArea();
			}
		}
	}
	/**
	 * Rebuilt on every load because the list contents changed; the wheel is then moved to
	 * currentCity's position.
	 */
	private void initCityAdapter() {
		cityAdapter = new AddressTextAdapter(context, cityList, getCityItem(currentCity), maxsize, minsize);
		wvCitys.setVisibleItems(5);
		wvCitys.setViewAdapter(cityAdapter);
		wvCitys.setCurrentItem(getCityItem(currentCity));
	}
	
	/**
	 * 加载区级信息
	 */
	private synchronized void initArea() {
        // Needs a non-null currentCity: dealCityWheel sets one before calling, and setAddress only
        // calls this after assigning a city.
        String cityId=""+currentCity.getId();
        Map<String,String> params=new HashMap<>();
        params.put("cityCode",cityId);
        if(mInsureId!=null) {
            params.put("insuerId", mInsureId);
            params.put("filter", "insure");
        }
        String url=GET_AREA_BY_CITY;
        if(isChangeUrl&&"com.alvalia.jiuding".equals(context.getPackageName())) {
            url=GET_AREA_BY_CITY_DH;
            params.put("dataStatus","ALL");
        }
        VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray ja=new JSONArray(response);
                    List<ListDialogModel> tempAreaList = new ArrayList<ListDialogModel>();
                    // When no cities are loaded the area list stays empty, whatever the response
                    // holds.
                    if (cityList.size() > 0) {
                        for(int i=0;i<ja.length();i++){
                            JSONObject jo=ja.getJSONObject(i);
                            ListDialogModel area=new ListDialogModel();
                            // Area entries are read from the same cityCode and cityName keys as
                            // cities.
                            area.setId(jo.getInt("cityCode"));
                            area.setName(jo.getString("cityName"));
                            tempAreaList.add(area);
                        }
                    }
                    areaList.clear();
                    areaList.addAll(tempAreaList);
                    dealAreaWheel();
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        },params);
	}

	private void dealAreaWheel() {
		if(areaList.isEmpty()){
			areaAdapter = new AddressTextAdapter(context, areaList, -1, maxsize, minsize);
			wvArea.setVisibleItems(5);
			wvArea.setViewAdapter(areaAdapter);
			currentArea = null;
		}else {
			if(isFirstInitArea){
				if(currentArea == null){
					currentArea = areaList.get(0);
				}
			}else {
				// Example: after a province or city scroll, the area resets to the first entry;
				// with no scrolls, a preset area is kept, and a null one becomes the first entry.
				if(autoScrollProvince || autoScrollCity || currentArea == null){
					currentArea = areaList.get(0);
				}
			}
			initAreaAdapter();
		}
	}

	/**
	 * 返回选中项的编码，数据没有获取到时返回null
	 */
	public String getSelectCityCode() {
		// Returns the code of the deepest level whose list has data, so an empty area list falls
		// back to the city pick, then to the province pick.
		String selectCode = null;
		if (areaList != null && areaList.size() > 0){
			if (currentArea != null) {
				selectCode = currentArea.getCode();
			}
		}else if (cityList != null && cityList.size() > 0) {
			if (currentCity != null) {
				selectCode = currentCity.getCode();
			}
		}else if (provinceList != null && provinceList.size() > 0) {
			if (currentProvince != null) {
				selectCode = currentProvince.getCode();
			}
		}
		return selectCode;
	}
	private void initAreaAdapter() {
		areaAdapter = new AddressTextAdapter(context, areaList, getAreaItem(currentArea), maxsize, minsize);
		wvArea.setVisibleItems(5);
		wvArea.setViewAdapter(areaAdapter);
		wvArea.setCurrentItem(getAreaItem(currentArea));
	}
	public void setTextviewSize(String curriteItemText, AddressTextAdapter adapter) {
		// The adapter's getTestViews supplies the item views that are currently built; only these
		// are resized.
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			// Matching is by displayed text, so entries that share a name are all enlarged
			// together.
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(maxsize);
			} else {
				textvew.setTextSize(minsize);
			}
		}
	}

	private class AddressTextAdapter extends AbstractWheelTextAdapter {
		List<ListDialogModel> list;

		protected AddressTextAdapter(Context context, List<ListDialogModel> list,
				int currentItem, int maxsize, int minsize) {
			// NO_RESOURCE together with setItemTextResource puts each item's text into the
			// tempValue view of item_address.
			super(context, R.layout.item_address, NO_RESOURCE, currentItem, maxsize, minsize);
			this.list = list;
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// A high out-of-range index shows empty text.
			return index >= list.size() ? "" : list.get(index).getName();
		}
		
		protected ListDialogModel getItem(int index) {
			// An out-of-range index yields a new empty model instead of null, so callers can read
			// its name safely.
			return index >= 0 && index < list.size() ? list.get(index) : new ListDialogModel("", "") ;
		}
		
	}
	
	// 监听器
	public interface OnAddressCListener {
		public void onClick(ListDialogModel province, 
				ListDialogModel city, ListDialogModel area);
	}

	public void setAddresskListener(OnAddressCListener onAddressCListener) {
		this.onAddressCListener = onAddressCListener;
	}

	@Override
	public void onClick(View view) {
		if (view == btnSure) {
			if (onAddressCListener != null) {
				// On confirm, any level still unset falls back to the first entry of its loaded
				// list before the listener is called.
				if (currentProvince == null && provinceList != null && provinceList.size() > 0) {
					currentProvince = provinceList.get(0);
				}
				if (currentCity == null && cityList != null && cityList.size() > 0) {
					currentCity = cityList.get(0);
				}
				if (currentArea == null && areaList != null && areaList.size() > 0) {
					currentArea = areaList.get(0);
				}
				// An area is never reported without a city.
				if (currentCity == null) {
					currentArea = null;
				}
				
				onAddressCListener.onClick(currentProvince, currentCity, currentArea);
			}
		} else if (view == btnCancel) {

		}else if (view == lyChangeAddressChild) {
			return;
		}
		dismiss();
	}

	public void setAddress(ListDialogModel province, ListDialogModel city) {
		if (province != null) {
			currentProvince = province;
		}
		if (city != null) {
			currentCity = city;
		}
	}

	public void setAddress(ListDialogModel province) {
		if (province != null) {
			currentProvince = province;
		}
	}
	/**
	 * Null arguments leave the existing picks as they are. A non-null area also turns on showArea.
	 * A city with no area while showArea is set starts an area request right away.
	 */
	public void setAddress(ListDialogModel province, ListDialogModel city,
			ListDialogModel area) {
		if (province != null) {
			currentProvince = province;
		}
		if (city != null) {
			currentCity = city;
			if (showArea && area == null) {
				initArea();
			}
		}
		if (area != null) {
			isShowArea();
			currentArea = area;
		}
	}

	/**
	 * 返回省份对应的下标
	 */
	public int getProvinceItem(ListDialogModel currentProvince) {
		// Searches backwards by id and returns -1 when no entry matches; a null argument gives 0.
		// Example: ids [11,12,13] with a target of 12 start at index 2 and stop at 1.
		int currentItem;
		if (currentProvince == null) {
			currentItem = 0;
		} else {
			int max = provinceList.size();
			int min = 0;
			currentItem = max - 1;
			for (; currentItem >= min; currentItem--) {
				if (currentProvince.getId() == provinceList.get(currentItem).getId()) {
					break;
				}
			}
		}
		return currentItem;
	}

	/**
	 * 
	 * 返回城市对应的下标
	 */
	public int getCityItem(ListDialogModel currentCity) {
		// Same backward id search as getProvinceItem, over cityList; -1 when the city is not
		// loaded.
		int currentItem;
		if (currentCity == null) {
			currentItem = 0;
		} else {
			int max = cityList.size();
			int min = 0;
			currentItem = max - 1;
			for (; currentItem >= min; currentItem--) {
				if (currentCity.getId() == cityList.get(currentItem).getId()) {
					break;
				}
			}
		}
		return currentItem;
	}

	/**
	 * Same backward id search over areaList; gives -1 when absent and 0 for null, and the result
	 * is passed to both the adapter and the wheel.
	 */
	public int getAreaItem(ListDialogModel currentArea) {
		int currentItem;
		if (currentArea == null) {
			currentItem = 0;
		} else {
			int max = areaList.size();
			int min = 0;
			currentItem = max - 1;
			for (; currentItem >= min; currentItem--) {
				if (currentArea.getId() == (areaList.get(currentItem).getId())) {
					break;
				}
			}
		}
		return currentItem;
	}
}
