/*
 * Collects a shop name, an introduction and a region, then submits them to "/saleteam/build". The
 * starting region comes from the "area" intent extra, or else from the stored user's region
 * summary. When that region has a province, initProvince, initCity and getArea run as a chain:
 * each success handler checks the remembered choice against the fetched list, falls back to the
 * first entry, and starts the next level. The chain, the address dialog and openShop all share the
 * selected province, city and area fields and selectAreaCode, and openShop will not submit until
 * selectAreaCode is set.
 */
package com.alvalia.fzbx.view.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.wheelview.dialog.ChangeAddressDialog;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.ListDialogModel;
import com.renmeza.mylibrary.bean.RegionSummary;
import com.alvalia.fzbx.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenShopActivity extends BaseActivity implements View.OnClickListener {
	private EditText etShopName, etShopIntro;
	private TextView tvLocation, tvIntro;
	private Button btnCommit;

	/**
	 * Filled by the region chain; each list is replaced with a fresh one when its level is
	 * requested.
	 */
	private List<ListDialogModel> provinceList, cityList, areaList;
	private ListDialogModel selectProvince, selectCity, selectArea;
	/**
	 * Sent as "regionCode"; null until the chain or the address dialog sets it, and reset to null
	 * by the chain's error handlers.
	 */
	private String selectAreaCode;
	private RegionSummary regionSummary;

	/**
	 * When true, initData swaps the intro text for the open_shop_intro_xr string.
	 */
	private boolean isOrdinary = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_open_shop;
	}

	@Override
	protected void initIntentData() {
		isOrdinary = getIntent().getBooleanExtra("isOrdinary", false);
		regionSummary = (RegionSummary) getIntent().getSerializableExtra(
				"area");
	}

	@Override
	protected void initDataWithSaveDate(Bundle savedInstanceState) {
	}

	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.title_open_shop);
		etShopName = (EditText) findViewById(R.id.et_shop_name);
		tvLocation = (TextView) findViewById(R.id.tv_location);
		etShopIntro = (EditText) findViewById(R.id.et_shop_intro);
		btnCommit = (Button) findViewById(R.id.btn_commit);
		tvIntro = (TextView) findViewById(R.id.tv_open_shop_intro);
		tvLocation.setOnClickListener(this);
		btnCommit.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		titleView.setTitle("创建店铺");
		// An explicit "area" extra takes priority over the account's stored region.
		if (regionSummary == null) {
			regionSummary = AccountManager.readUser().getRegionSummary();
		}
		if (regionSummary != null) {
			selectProvince = regionSummary.getProvince();
			selectCity = regionSummary.getCity();
			selectArea = regionSummary.getDistrict();
			// Without a province nothing is fetched, so selectAreaCode stays null until the user
			// picks a place in the dialog.
			if (selectProvince != null) {
				initProvince();
			}
		}
		if (isOrdinary) {
			tvIntro.setText(getResources().getString(R.string.open_shop_intro_xr));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_location:
			final ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(
					this);
			// The dialog opens on the current selection, and any level of it may be null.
			mChangeAddressDialog.isShowArea();
			mChangeAddressDialog.setAddress(selectProvince, selectCity,
					selectArea);
			mChangeAddressDialog.show();
			mChangeAddressDialog
					.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {

						@Override
						public void onClick(ListDialogModel province,
								ListDialogModel city, ListDialogModel area) {
							selectProvince = province;
							selectCity = city;
							selectArea = area;
							// The dialog's code replaces any code the fetch chain produced, so
							// openShop sends whichever route set it last.
							selectAreaCode = mChangeAddressDialog
									.getSelectCityCode();
							AreaUtil.initAreaText(tvLocation, selectProvince,
									selectCity, selectArea);
						}
					});

			break;
		case R.id.btn_commit:
			openShop();
			break;

		default:
			break;
		}
	}

	/**
	 * 开店
	 */
	private void openShop() {
		final String shopName = etShopName.getText().toString().trim();
		// Checks run in the order name, introduction, region. The first failure shows a toast and
		// stops, and the field's hint text is used as the message.
		if (TextUtils.isEmpty(shopName)) {
			ToastUtil.showTextToastCenterShort(etShopName.getHint());
		} else {
			final String intro = etShopIntro.getText().toString().trim();
			if (TextUtils.isEmpty(intro)) {
				ToastUtil.showTextToastCenterShort(etShopIntro.getHint());
			} else {
				if (selectAreaCode != null) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("teamName", shopName);
					map.put("regionCode", selectAreaCode);
					map.put("introduction", intro);
					VolleyUtils.requestString(btnCommit, progressDialog,
							"/saleteam/build", new VolleyUtils.SuccessListener() {

								@Override
								public void onSuccess(String response) {
									// A caller that passes FROM="ShopDetail" is told through
									// EventBus to close the detail screen and refresh. Any other
									// caller gets RESULT_OK, and either way the activity finishes.
									if ("ShopDetail".equals(getIntent()
											.getStringExtra("FROM"))) {
										EventBus.getDefault().post(
												"closeDetail");
										EventBus.getDefault().post(
												"refreshPage");
									} else {
										setResult(RESULT_OK);
									}
									finish();

								}
							}, map);
				} else {
					ToastUtil.showTextToastCenterShort("请选择地区");
				}
			}
		}
	}

	/**
	 * Starts the chain by fetching all provinces, then hands off to initCity. For example, if the
	 * stored province is absent from a three-entry response, provinceList.get(0) becomes the
	 * selection and the city lookup uses its id.
	 */
	private void initProvince() {
		provinceList = new ArrayList<ListDialogModel>();
		Map<String, String> map = new HashMap<String, String>();
		VolleyUtils.requestString("/region/province", new VolleyUtils.SuccessListener() {

			@Override
			public void onSuccess(String response) {
				JSONArray ja;
				try {
					ja = new JSONArray(response);
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						ListDialogModel province = new ListDialogModel();
						province.setId(jo.getInt("provinceCode"));
						province.setName(jo.getString("provinceName"));
						provinceList.add(province);
					}
					if (provinceList != null && provinceList.size() != 0) {
						// The stored province is kept only if AreaUtil finds it in the fresh list;
						// otherwise, or when there was none, the first province is chosen.
						if (selectProvince == null
								|| !AreaUtil.isListContaionsArea(provinceList,
										selectProvince))
							selectProvince = provinceList.get(0);
						initCity();
					} else {
						// An empty province list clears every level, so openShop will ask for a
						// region.
						selectProvince = null;
						selectCity = null;
						selectArea = null;
						selectAreaCode = null;
					}
					// Refreshes the location label with the selection as it stands at this point;
					// initCity and getArea refresh it again from their own handlers.
					AreaUtil.initAreaText(tvLocation, selectProvince,
							selectCity, selectArea);
				} catch (JSONException e) {
					e.printStackTrace();

				}
			}
		}, new VolleyUtils.ErrorListener() {

			@Override
			public void onError(String errorMessage) {
				// A failed province request clears the whole selection and leaves the label as it
				// was.
				selectProvince = null;
				selectCity = null;
				selectArea = null;
				selectAreaCode = null;
			}
		}, map);

	}

	private void initCity() {
		cityList = new ArrayList<ListDialogModel>();
		Map<String, String> map = new HashMap<String, String>();
		// The province id goes in the map under the same name as the path's {provinceCode}
		// placeholder.
		map.put("provinceCode", selectProvince.getId() + "");
		VolleyUtils.requestString("/region/cities/{provinceCode}",
				new VolleyUtils.SuccessListener() {

					@Override
					public void onSuccess(String response) {
						JSONArray ja;
						try {
							ja = new JSONArray(response);
							if (ja.length() > 0) {
								for (int i = 0; i < ja.length(); i++) {

									JSONObject jo = ja.getJSONObject(i);
									ListDialogModel city = new ListDialogModel();
									city.setId(jo.getInt("cityCode"));
									city.setName(jo.getString("cityName"));
									cityList.add(city);
								}
								// Same keep-or-first rule as for provinces, applied to cities.
								if (selectCity == null
										|| !AreaUtil.isListContaionsArea(cityList,
												selectCity))
									selectCity = cityList.get(0);
								getArea();
							} else {
								// A province with no cities uses the province's own code as the
								// region code.
								selectCity = null;
								selectArea = null;
								selectAreaCode = selectProvince.getCode();
							}
							AreaUtil.initAreaText(tvLocation, selectProvince,
									selectCity, selectArea);
						} catch (JSONException e) {
							e.printStackTrace();

						}
					}
				}, new VolleyUtils.ErrorListener() {

					@Override
					public void onError(String errorMessage) {
						// A failed city request keeps the province but clears the city, area and
						// code.
						selectCity = null;
						selectArea = null;
						selectAreaCode = null;
					}
				}, map);

	}

	private void getArea() {
		areaList = new ArrayList<ListDialogModel>();
		Map<String, String> map = new HashMap<String, String>();
		// The city id is passed under "cityCode"; the response entries are read with the same
		// cityCode and cityName keys that initCity uses.
		map.put("cityCode", selectCity.getId() + "");
		VolleyUtils.requestString("/region/cities/{cityCode}",
				new VolleyUtils.SuccessListener() {

					@Override
					public void onSuccess(String response) {
						JSONArray ja;
						try {
							ja = new JSONArray(response);
							if (ja.length() > 0) {
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									ListDialogModel city = new ListDialogModel();
									city.setId(jo.getInt("cityCode"));
									city.setName(jo.getString("cityName"));
									areaList.add(city);
								}
								if (selectArea == null
										|| !AreaUtil.isListContaionsArea(areaList,
												selectArea))
									selectArea = areaList.get(0);
								// Ends the chain: the chosen area's code is the value openShop
								// will send.
								selectAreaCode = selectArea.getCode();
							} else {
								selectArea = null;
								// No areas falls back to the city's code.
								selectAreaCode = selectCity.getCode();
							}
							AreaUtil.initAreaText(tvLocation, selectProvince,
									selectCity, selectArea);
						} catch (JSONException e) {
							e.printStackTrace();

						}
					}
				}, new VolleyUtils.ErrorListener() {

					@Override
					public void onError(String errorMessage) {
						// A failed area request keeps province and city but leaves no code, so
						// submitting is blocked until a region is picked in the dialog.
						selectArea = null;
						selectAreaCode = null;
					}
				}, map);

	}

}
