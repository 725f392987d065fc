/*
 * Collects vehicle, owner, insured-person and applicant details on one form, then validates them
 * and posts them to the vehicle save endpoint. Values can come from intent extras, from a server
 * record, or from text read out of photos. Loading starts in initData with the usage-property
 * list; its first non-empty reply triggers getCarMessage, which turns the server's needInputList
 * into a CarMessageBean and writes it into the views. Photos from onActivityResult are uploaded on
 * worker threads and answered through the main-thread handler, which fills fields. On save,
 * checkInputAndSave copies the views into the shared carMessage bean, engineNum checks the VIN,
 * and saveMessage posts the bean.
 */
package com.alvalia.fzbx.view.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.common.bean.ReadIdCardBean;
import com.example.common.bean.RefreshInterfaceEvent;
import com.example.common.utils.FzbxRouter;
import com.example.common.utils.InputCheckUtils;
import com.renmeza.definelibrary.Keyboard.CustomKeyboard;
import com.renmeza.definelibrary.Keyboard.MyKeyboardView;
import com.renmeza.definelibrary.PowerfulEditText;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.VehicleImagePreviewView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.CertBean;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.definelibrary.dialog.CarProperDialog;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.HelpNotifyDialog;
import com.renmeza.definelibrary.dialog.ImageDialog;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.definelibrary.popwindow.PreviewPhotosPop;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.AsteriskPasswordTransformationMethod;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.PointLengthFilter;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.renmeza.mylibrary.bean.ListDialogModel;
import com.renmeza.mylibrary.bean.RegionSummary;
import com.alvalia.fzbx.MyApplication;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.CarMessageBean;
import com.alvalia.fzbx.beans.CheckVehicleResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆信息
 */
public class CarMessageActivity extends BaseActivity implements View.OnClickListener, CarProperDialog.OnProperItemSelectListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Passed to every VehicleImagePreviewView.init call together with a photo path, so each
     * preview works inside this scrolling container.
     */
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Host view for the CustomKeyboard built at the end of initView. That keyboard serves the
     * owner, insured and applicant ID-number fields.
     */
    @Bind(R.id.keyboardViewLl)
    MyKeyboardView myKeyboardView;
    /**
     * Tapping it opens the camera under REQUEST_CODE_CAR. It shows the photo from the "uri" extra
     * in initData, and later the path returned by the camera.
     */
    @Bind(R.id.preview_vehicle)
    VehicleImagePreviewView previewVehicle;
    /**
     * Owner ID-card camera button. The radio-group handler shows it for an individual owner and
     * hides it for a group owner.
     */
    @Bind(R.id.iv_take_idno_owner)
    ImageView ivTakeIdCardOwner;
    /**
     * Insured ID-card camera button. It is hidden while the insured party copies the owner or is a
     * group, and shown otherwise.
     */
    @Bind(R.id.iv_take_idno_insured)
    ImageView ivTakeIdCardInsured;
    /**
     * Applicant ID-card camera button. It is hidden while the applicant copies the owner or the
     * insured party, or is a group.
     */
    @Bind(R.id.iv_take_idno_applicant)
    ImageView ivTakeIdCardApplicant;
    @Bind(R.id.preview_owner)
    VehicleImagePreviewView previewViewOwner;
    @Bind(R.id.preview_insured)
    VehicleImagePreviewView previewInsured;
    @Bind(R.id.preview_applicant)
    VehicleImagePreviewView previewApplicant;
    /**
     * Container for certificate number, type and date. cbVehicleCertificate toggles it, and
     * checkInputAndSave copies these values only while the box is checked.
     */
    @Bind(R.id.ll_vehicle_certificate)
    LinearLayout llVehicleCertificate;
    @Bind(R.id.cb_vehicle_certificate)
    CheckBox cbVehicleCertificate;
    /**
     * Unit-type row for a group owner. Tapping tvUnitTypeOwner opens the shared unit-type list,
     * and the choice is kept in selectUnitTypeOwner.
     */
    @Bind(R.id.ll_unit_type_owner)
    LinearLayout llUnitTypeOwner;
    @Bind(R.id.tv_unit_type)
    TextView tvUnitTypeOwner;
    /**
     * The nation, live-address and career rows show only for an individual owner. The
     * business-scope and unit-type rows show only for a group owner. The radio-group handler
     * switches between the two sets.
     */
    @Bind(R.id.ll_nation_owner)
    LinearLayout llNationOwner;
    @Bind(R.id.et_nation_owner)
    PowerfulEditText etNationOwner;
    @Bind(R.id.ll_live_address_owner)
    LinearLayout llLiveAddressOwner;
    @Bind(R.id.et_live_address_owner)
    PowerfulEditText etLiveAddressOwner;
    @Bind(R.id.ll_career_owner)
    LinearLayout llCareerOwner;
    @Bind(R.id.et_career_owner)
    PowerfulEditText etCareerOwner;
    @Bind(R.id.ll_business_scope_owner)
    LinearLayout llBusinessScopeOwner;
    @Bind(R.id.et_business_scope_owner)
    PowerfulEditText etBusinessScopeOwner;
    /**
     * Insured-party counterparts of the owner rows. insuredPersonSelected toggles them between the
     * individual set and the group set.
     */
    @Bind(R.id.ll_unit_type_insured)
    LinearLayout llUnitTypeInsured;
    @Bind(R.id.tv_unit_insured)
    TextView tvUnitTypeInsured;
    @Bind(R.id.ll_nation_insured)
    LinearLayout llNationInsured;
    @Bind(R.id.et_nation_insured)
    PowerfulEditText etNationInsured;
    @Bind(R.id.ll_live_address_insured)
    LinearLayout llLiveAddressInsured;
    @Bind(R.id.et_live_address_insured)
    PowerfulEditText etLiveAddressInsured;
    @Bind(R.id.ll_career_insured)
    LinearLayout llCareerInsured;
    @Bind(R.id.et_career_insured)
    PowerfulEditText etCareerInsured;
    @Bind(R.id.ll_business_scope_insured)
    LinearLayout llBusinessScopeInsured;
    @Bind(R.id.et_business_scope_insured)
    PowerfulEditText etBusinessScopeInsured;
    /**
     * Applicant counterparts of the owner rows. insurePersonSelected toggles them the same way.
     */
    @Bind(R.id.ll_unit_type_applicant)
    LinearLayout llUnitTypeApplicant;
    @Bind(R.id.tv_unit_applicant)
    TextView tvUnitTypeApplicant;
    @Bind(R.id.ll_nation_applicant)
    LinearLayout llNationApplicant;
    @Bind(R.id.et_nation_applicant)
    PowerfulEditText etNationApplicant;
    @Bind(R.id.ll_live_address_applicant)
    LinearLayout llLiveAddressApplicant;
    @Bind(R.id.et_live_address_applicant)
    PowerfulEditText etLiveAddressApplicant;
    @Bind(R.id.ll_career_applicant)
    LinearLayout llCareerApplicant;
    @Bind(R.id.et_career_applicant)
    PowerfulEditText etCareerApplicant;
    @Bind(R.id.ll_business_scope_applicant)
    LinearLayout llBusinessScopeApplicant;
    @Bind(R.id.et_business_scope_applicant)
    PowerfulEditText etBusinessScopeApplicant;
    /**
     * Plain views looked up by id in initView rather than bound by annotation. etVIN and
     * etEngineNO get an asterisk transformation method, which only changes what is drawn, so
     * getText still returns the typed characters that are saved.
     */
    private EditText etLicenseNo, etOwnerName, etOwnerIdNum, etOwnerTel, etOwnerAddress, etOwnerConnector, etVIN, etEngineNO, etCarModel;
    private EditText etInsuredConnector, etInsuredName, etInsuredIdNum, etInsuredTel, etInsuredAddress;
    private EditText etApplicantName, etApplicantIdNum, etApplicantTel, etApplicantAddress, etApplicantConnector;

    private EditText etCertificateNo;
    /**
     * tvTypeInsured and tvTypeApplicant hold the individual or group label. The party type is kept
     * only in this text, and validation, the ID focus listeners and the checkbox handler all
     * compare against it.
     */
    private TextView tvCarRegisterDate, tvUsageProperty, tvTransferDate, tvTypeInsured, tvTypeApplicant;
    private TextView tvRunCardCertificateDate, tvVehicleCertificateType, tvVehicleCertificateDate;

    private EditText etBeneficiaryNum;
    private EditText etBeneficiaryPerson;
    private LinearLayout llOwnerMessage, llLicense, llTransfer, llCarMessage, llInsuredMessage, llApplicantMessage, llTransferDate, llBeneficiary, llBeneficiaryNum;
    private LinearLayout llInsuredConnector, llApplicantConnector, llOwnerConnector;
    /**
     * The three "similar" boxes copy the insured party from the owner and the applicant from the
     * owner or the insured party. The checkbox handler keeps the two applicant boxes from both
     * staying checked.
     */
    private CheckBox cbInsuredSimilar2Owner, cbTransfer;
    private CheckBox cbApplicantSimilar2Owner, cbApplicantSimilar2Insured, cbMortgage;
    /**
     * Label beside the owner ID field. It switches between the ID-card caption and the
     * organisation-code caption with the owner type.
     */
    private TextView tvOwnerIdNoName;

    private RadioGroup rgOwnerType;
    private RadioButton rbOwnerPerson, rbOwnerGroup;
    private Button btnSure;
    /**
     * The open date picker, if any. Each picker's result handler sets it back to null after
     * writing the chosen date.
     */
    private TimeSelector timeSelector;
    /**
     * Start position of the register-date picker. It is today after initData, then the server
     * date, the date read from the vehicle photo, or the last picked date.
     */
    private String timeStr;
    /**
     * Start position of the transfer-date picker. It is seeded with today in initData and replaced
     * by the server date or the last pick.
     */
    private String timeStrTransfer;
    /**
     * Start position of the run-card date picker. It is null until the first pick, so the first
     * opening falls back to the view's text and then to today.
     */
    private String timeStrRunCard;
    private String timeStrCertificate;
    /**
     * Today's date as produced by TimeHelper in initData. It is the fallback start for every
     * picker, and the basis of the end-of-today upper bound used by the vehicle-date pickers.
     */
    private String currentTimeStr;
    /**
     * Bean that collects every value sent to the save endpoint. It comes from the intent or from
     * saved state and supplies vehicleId for the info requests. checkInputAndSave creates an empty
     * one when it is still null.
     */
    private CarMessageBean carMessage;
    private List<AttributeBean> usagePropertyList;
    private List<AttributeBean> unitTypeList;
    private List<AttributeBean> vehicleCertificateTypeList;
    /**
     * Current list dialog. The usage-property and certificate-type dialogs each replace it with a
     * new instance, while showUnitTypeDialog reuses whatever instance is current.
     */
    private ListDialog mListDialog;
    /**
     * Required before saving. It defaults to the first entry of the usage-property list, and its
     * attribute code is what goes into the bean.
     */
    private AttributeBean selectUsageProperty;
    /**
     * Unit types for the three parties, built from the list dialog or from server code plus
     * display name. Each is sent only when its party is a group.
     */
    private AttributeBean selectUnitTypeOwner, selectUnitTypeInsured, selectUnitTypeApplicant;
    private AttributeBean selectedVehicleCertificateType;
    private String mUri;
    /**
     * File number returned by the owner ID-card scan; the insured and applicant scans do not set
     * it. After saving, bindId2Car sends it together with fileNoVehicle.
     */
    private String fileNoId;
    /**
     * File number returned by the vehicle-document scan. bindId2Car sends it as the
     * driving-licence certificate.
     */
    private String fileNoVehicle;
    private PreviewPhotosPop previewPhotosPop;
    /**
     * Local paths of the captured photos, set in onActivityResult before upload. setPhotos reads
     * them.
     */
    private String ownerPhoto;
    private String vehiclePhoto;
    private String insuredPhoto;
    private String applicantPhoto;
    /**
     * ID validity start and end labels for each party. Their click handlers open date pickers
     * bounded from 1979 to 2299 that start at the label's current text.
     */
    private TextView tvIdNoStartOwner, tvIdNoEndOwner, tvIdNoStartInsured, tvIdNoEndInsured, tvIdNoStartApplicant, tvIdNoEndApplicant;

    /**
     * Maps an input name to the hint text from the server. getCarMessage, getTipMsg and the
     * refresh event each replace it wholesale, and tipMessage reads it. It starts empty, so hint
     * taps do nothing before a reply arrives.
     */
    private Map<String, String> notifyMap = new HashMap<>();
    /**
     * Defaults to the intent flag, which is true when the extra is absent. Each vehicle-info reply
     * recomputes it from whether the server record has a licence number. It picks the title, the
     * help image and whether the transfer date is checked on save.
     */
    private boolean isNewCar = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_message;
    }

    /**
     * Reads the vehicle bean, the new-car flag, an owner name for etOwnerName and the preview path
     * from the intent. For a new car it requests hint texts right away, because getCarMessage, the
     * other source of hints, runs only when a bean exists.
     */
    @Override
    protected void initIntentData() {
        carMessage = (CarMessageBean) getIntent().getSerializableExtra("carMessage");
        isNewCar = getIntent().getBooleanExtra("isNewCar", true);
        String ownerName = getIntent().getStringExtra("name");
        EditUtils.setText(etOwnerName, ownerName);
        if (isNewCar) {
            getTipMsg();
        }
        mUri = getIntent().getStringExtra("uri");
    }

    /**
     * Each camera launcher uses its own request code, so onActivityResult can route the returned
     * photo to the right preview and recogniser. The ID-card launchers all ask for the front-side
     * mode.
     */
    @OnClick(R.id.preview_vehicle)
    void takeVehiclePhoto() {
        FzbxRouter.jump2TakePhoto(this, REQUEST_CODE_CAR, FzbxRouter.PHOTO_VEHICLE_CERTIFICATION);
    }

    @OnClick(R.id.iv_take_idno_owner)
    void takeIdNOOwner() {
        FzbxRouter.jump2TakePhoto(this, REQUEST_CODE_IDNO_OWNER, FzbxRouter.PHOTO_FRONT);
    }

    @OnClick(R.id.iv_take_idno_insured)
    void takeIdNOInsured() {
        FzbxRouter.jump2TakePhoto(this, REQUEST_CODE_IDNO_INSURED, FzbxRouter.PHOTO_FRONT);
    }

    @OnClick(R.id.iv_take_idno_applicant)
    void takeIdNOApplicant() {
        FzbxRouter.jump2TakePhoto(this, REQUEST_CODE_IDNO_APPLICANT, FzbxRouter.PHOTO_FRONT);
    }

    /**
     * Registering with the event bus here is what lets onEventMainThread receive refresh events;
     * onDestroy unregisters. The title written first is overwritten straight away by the branch on
     * isNewCar.
     */
    @Override
    protected void initData() {
        titleView.setTitle("补全车辆信息");
        // 注册事件总线
        EventBus.getDefault().register(this);
        if (isNewCar) {
            titleView.setTitle("新车");
        } else {
            titleView.setTitle("补全车辆信息");
        }
        // Shown by default. A vehicle-info reply with no licence number hides it again.
        llTransfer.setVisibility(View.VISIBLE);
        // Without a bean there is no record to look up, so the licence row is hidden.
        // checkInputAndSave reads the licence number only while this row is visible.
        if (carMessage == null) {
            llLicense.setVisibility(View.GONE);
        } else {
            etLicenseNo.setText(carMessage.getLicenseNo());
            etOwnerName.setText(carMessage.getOwnerName());
            llLicense.setVisibility(View.VISIBLE);
        }
        // The chained assignment puts today's date string into currentTimeStr, timeStrTransfer and
        // timeStr together. All three vehicle-date pickers therefore open on today until a real
        // date arrives.
        currentTimeStr = timeStrTransfer
                = timeStr = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
        mListDialog = new ListDialog(this);
        // With false, the first list entry is preselected instead of opening the dialog. The first
        // successful reply then chains into getCarMessage.
        getCarPropers(false);
        if (!TextUtils.isEmpty(mUri)) {
            previewVehicle.init(scrollView, mUri);
        }
    }

    /**
     * Gathers the four captured photo paths for the preview pop-up, in owner, vehicle, insured,
     * applicant order, with null for any photo not taken. It shows the title-bar preview icon and
     * hands the list to the pop-up when one exists.
     */
    private void setPhotos() {
        List<String> photos = new ArrayList<>();
        photos.add(ownerPhoto);
        photos.add(vehiclePhoto);
        photos.add(insuredPhoto);
        photos.add(applicantPhoto);
        if (photos.size() > 0) {
            titleView.setRightIcon(R.mipmap.icon_preview_photos);
            if (previewPhotosPop != null) {
                previewPhotosPop.setData(photos);
            }
        } else {
            titleView.setRightGone();
        }

    }

    /**
     * Only carMessage is written to the bundle. initDataWithSaveDate reads it back under the same
     * "carMessage" key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("carMessage", carMessage);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        carMessage = (CarMessageBean) bundle.getSerializable("carMessage");
    }

    /**
     * Loads the POLICY_USAGE_PROP attribute collection. With shouldShowDialog true, from a tap on
     * the usage field, the dialog opens on success. With false, from initData, the first entry is
     * preselected. A reply that parses to null or to an empty list shows a failure toast and does
     * not start getCarMessage.
     */
    private void getCarPropers(final boolean shouldShowDialog) {
        // The placeholder list is replaced by whatever the reply parses to. An empty reply
        // therefore leaves the list empty, and the next tap on the usage field requests it again.
        if (usagePropertyList == null) {
            usagePropertyList = new ArrayList<>();
        }
        Map<String, String> map = new HashMap();
        map.put("attributeCollection", "POLICY_USAGE_PROP");
        VolleyUtils.requestString(progressDialog, "/insuer/attrList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                usagePropertyList = new Gson().fromJson(response, new TypeToken<List<AttributeBean>>() {
                }.getType());
                if (usagePropertyList == null || usagePropertyList.size() == 0) {
                    ToastUtil.showTextToastCenterShort("查询车辆性质失败");
                } else {
                    if (shouldShowDialog) {
                        showCarProperDialog();
                    } else {
                        selectUsageProperty = usagePropertyList.get(0);
                        tvUsageProperty.setText(selectUsageProperty.getAttributeName());
                    }
                    // hasGetCarMessage makes the record load happen once, on the first good reply,
                    // even though later taps can run getCarPropers again.
                    if (!hasGetCarMessage) {
                        hasGetCarMessage = true;
                        getCarMessage();
                    }
                }
            }
        }, map);
    }

    /**
     * Builds a fresh dialog over the current usage-property list. The stored selection changes
     * only when the tapped entry differs from the current one, as judged by AttributeBean.equals.
     */
    private void showCarProperDialog() {
        mListDialog = new ListDialog(this);
        mListDialog.setData(usagePropertyList);
        mListDialog.setOnListDialogItemClickListener(tvUsageProperty, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                if (selectUsageProperty == null || !selectUsageProperty.equals(usagePropertyList.get(position))) {
                    selectUsageProperty = usagePropertyList.get(position);
                }
            }
        });
        mListDialog.dialog.show();
    }

    /**
     * Linear search of the usage-property list by attribute code. It returns null for a null code,
     * for a null list or when nothing matches. When codes repeat, the first match wins.
     */
    private AttributeBean findUsageProperty(String code) {
        if (usagePropertyList != null && code != null) {
            for (AttributeBean bean : usagePropertyList) {
                if (code.equals(bean.getAttributeCode())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Called from the upload worker threads. Posting to the main-thread handler is what lets it
     * dismiss the progress dialog and show a toast.
     */
    private void postUploadFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                ToastUtil.showTextToastCenterShort("上传失败，请检查网络");
            }
        });
    }

    /**
     * Loads the VEHICLE_ORIGIN_CERTIFICATION collection and opens the dialog when the reply is
     * non-empty. A reply that parses to null or to an empty list only shows a toast.
     */
    private void getVehicleCertificateTypeList() {
        // After this line the list is never null again. The certificate-type click handler
        // refetches only on null, so later taps open the dialog directly.
        if (vehicleCertificateTypeList == null) {
            vehicleCertificateTypeList = new ArrayList<>();
        }
        Map<String, String> map = new HashMap();
        map.put("attributeCollection", "VEHICLE_ORIGIN_CERTIFICATION");
        VolleyUtils.requestString(progressDialog, "/insuer/attrList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                vehicleCertificateTypeList = new Gson().fromJson(response, new TypeToken<List<AttributeBean>>() {
                }.getType());
                if (vehicleCertificateTypeList == null || vehicleCertificateTypeList.size() == 0) {
                    ToastUtil.showTextToastCenterShort("查询车辆来历凭证种类失败");
                } else {
                    showVehicleCertificateTypeDialog();
                }
            }
        }, map);
    }

    /**
     * Builds a fresh dialog over the certificate-type list. The tapped entry is stored
     * unconditionally, and only its code is sent on save.
     */
    private void showVehicleCertificateTypeDialog() {
        mListDialog = new ListDialog(this);
        mListDialog.setData(vehicleCertificateTypeList);
        mListDialog.setOnListDialogItemClickListener(tvVehicleCertificateType, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                selectedVehicleCertificateType = vehicleCertificateTypeList.get(position);
            }
        });
        mListDialog.dialog.show();
    }

    /**
     * Guard set in getCarPropers so that getCarMessage runs from the usage-property reply at most
     * once.
     */
    private boolean hasGetCarMessage = false;

    /**
     * Fetches the server's record for carMessage's vehicleId and writes it into every section of
     * the form. It does nothing when there is no bean. The refresh event handler repeats the same
     * request and the same fill.
     */
    private void getCarMessage() {
        if (carMessage != null) {
            Map<String, String> map = new HashMap<>();
            map.put("vehicleId", carMessage.getVehicleId());
            VolleyUtils.requestString(progressDialog, "/vehicle/step/vehicleInfo/{vehicleId}", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject mJsonObject = new JSONObject(response);
                        // Each entry of needInputList carries inputName, inputValue, displayName
                        // and an optional messageDesc. A missing required key throws JSONException
                        // and stops the fill at that entry.
                        JSONArray ja = mJsonObject.getJSONArray("needInputList");
                        // map keeps name to raw value and displayMap keeps name to display label.
                        // Coded fields such as unit types are rebuilt from the code in one map and
                        // the label in the other.
                        Map<String, String> map = new HashMap<String, String>();
                        Map<String, String> displayMap = new HashMap<String, String>();
                        notifyMap = new HashMap<>();
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            // Prefixing "" turns the value into a plain string. Fields that were
                            // already filled stay as they are if a later entry fails.
                            map.put(jo.getString("inputName"), "" + jo.getString("inputValue"));
                            displayMap.put(jo.getString("inputName"), "" + jo.getString("displayName"));
                            if (jo.has("messageDesc") && !TextUtils.isEmpty(jo.getString("messageDesc"))) {
                                notifyMap.put(jo.getString("inputName"), jo.getString("messageDesc"));
                            }
                        }
                        // The flat name-to-value map is written out as JSON and read back as a
                        // CarMessageBean. Each inputName therefore fills the bean field that Gson
                        // matches to that name, and names with no matching field are dropped.
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(map);
                        CarMessageBean downCarMessage = gson.fromJson(jsonStr, CarMessageBean.class);
                        // A record without a licence number counts as a new car. Hiding the
                        // licence and transfer rows also skips their checks on save.
                        isNewCar = downCarMessage == null || TextUtils.isEmpty(downCarMessage.getLicenseNo());
                        if (isNewCar) {
                            titleView.setTitle("新车未上牌");
                            llLicense.setVisibility(View.GONE);
                            llTransfer.setVisibility(View.GONE);
                        } else {
                            titleView.setTitle("补全车辆信息");
                            llLicense.setVisibility(View.VISIBLE);
                            llTransfer.setVisibility(View.VISIBLE);
                        }
                        if (downCarMessage != null) {
                            etLicenseNo.setText(downCarMessage.getLicenseNo());
                            // setChecked fires the checkbox listeners, so these calls also show or
                            // hide the party sections. If both applicant boxes come back true,
                            // setting the second unchecks the first, so "same as insured" wins.
                            cbInsuredSimilar2Owner.setChecked(downCarMessage.isInsuredSimilar2Owner());
                            cbApplicantSimilar2Owner.setChecked(downCarMessage.isApplicantSimilar2Owner());
                            cbApplicantSimilar2Insured.setChecked(downCarMessage.isApplicantSimilar2Insured());
                            // Checking a radio button fires the radio-group handler, which
                            // switches the owner rows. For a group owner the unit type is rebuilt
                            // from the raw code and its display label.
                            if ("personnel".equals(downCarMessage.getOwnerGroupType())) {
                                rbOwnerPerson.setChecked(true);
                                llOwnerConnector.setVisibility(View.GONE);
                            } else if ("group".equals(downCarMessage.getOwnerGroupType())) {
                                rbOwnerGroup.setChecked(true);
                                llOwnerConnector.setVisibility(View.VISIBLE);
                                if (map.containsKey("ownerUnitType")) {
                                    selectUnitTypeOwner = new AttributeBean(map.get("ownerUnitType"), displayMap.get("ownerUnitType"));
                                    EditUtils.setText(tvUnitTypeOwner, selectUnitTypeOwner.getAttributeName());
                                }
                            }
                            etOwnerName.setText(downCarMessage.getOwnerName());
                            etOwnerIdNum.setText(downCarMessage.getOwnerIdNo());
                            EditUtils.setText(tvIdNoStartOwner, downCarMessage.getOwnerEffectedDate());
                            EditUtils.setText(tvIdNoEndOwner, downCarMessage.getOwnerExpiredDate());
                            EditUtils.setText(etOwnerConnector, downCarMessage.getOwnerLink());
                            EditUtils.setText(etNationOwner, downCarMessage.getOwnerNationality());
                            EditUtils.setText(etLiveAddressOwner, downCarMessage.getOwnerLongAddress());
                            EditUtils.setText(etCareerOwner, downCarMessage.getOwnerOccupation());
                            EditUtils.setText(etBusinessScopeOwner, downCarMessage.getOwnerBusiScope());
                            EditUtils.setText(etOwnerTel, downCarMessage.getOwnerTelephone());
                            EditUtils.setText(etOwnerAddress, downCarMessage.getOwnerAddress());
                            EditUtils.setText(etVIN, downCarMessage.getFrameNo());
                            EditUtils.setText(etEngineNO, downCarMessage.getEngineNo());
                            // Copied only when non-empty, so the picker keeps starting on today
                            // when the server has no register date.
                            if (!TextUtils.isEmpty(downCarMessage.getRegisterDate())) {
                                tvCarRegisterDate.setText(downCarMessage.getRegisterDate());
                                timeStr = downCarMessage.getRegisterDate();
                            }
                            etCarModel.setText(downCarMessage.getModelName());
                            // The usageProperty value is an attribute code and is matched against
                            // the codes in usagePropertyList; without a match the preselected entry
                            // stays. The list is loaded here because getCarMessage is only reached
                            // from getCarPropers' success branch, after a non-empty list arrives.
                            AttributeBean usageProperty = findUsageProperty(map.get("usageProperty"));
                            if (usageProperty != null) {
                                selectUsageProperty = usageProperty;
                                tvUsageProperty.setText(selectUsageProperty.getAttributeName());
                            }
                            // An empty transfer date unchecks the box, and its listener hides the
                            // date row. Any date checks the box and becomes the picker's start
                            // position.
                            if (TextUtils.isEmpty(downCarMessage.getTransferDate())) {
                                cbTransfer.setChecked(false);
                            } else {
                                cbTransfer.setChecked(true);
                                timeStrTransfer = downCarMessage.getTransferDate();
                                tvTransferDate.setText(timeStrTransfer);
                            }
                            // Only the exact values "no" and "yes" change the mortgage box. Any
                            // other value leaves it as it was.
                            if ("no".equals(downCarMessage.getMortgage())) {
                                cbMortgage.setChecked(false);
                            } else if ("yes".equals(downCarMessage.getMortgage())) {
                                cbMortgage.setChecked(true);
                                etBeneficiaryPerson.setText(downCarMessage.getBeneficiary());
                                etBeneficiaryNum.setText(downCarMessage.getBenefitRate());
                            }

                            EditUtils.setText(tvRunCardCertificateDate, downCarMessage.getRunCardCertificateDate());

                            // The certificate type is rebuilt from the code and its display label,
                            // so saving sends the same code back unless the user picks another.
                            if (!TextUtils.isEmpty(downCarMessage.getVehicleCertificateType())) {
                                selectedVehicleCertificateType = new AttributeBean(downCarMessage.getVehicleCertificateType(), displayMap.get("vehicleCertificateType"));
                                tvVehicleCertificateType.setText(selectedVehicleCertificateType.getAttributeName());
                            }
                            EditUtils.setText(etCertificateNo, downCarMessage.getCertificateNo());

                            EditUtils.setText(tvVehicleCertificateDate, downCarMessage.getVehicleCertificateDate());

                            // The label text must be set, because validation and the ID focus
                            // listeners read the party type from it. forbiddenSys goes with an
                            // individual and showSys with a group, the same pairing the type
                            // dialog uses.
                            if ("personnel".equals(downCarMessage.getInsuredPersonGroupType())) {
                                tvTypeInsured.setText("个人");
                                insuredPersonSelected(true);
                                customKeyboard.forbiddenSys(etInsuredIdNum);
                            } else if ("group".equals(downCarMessage.getInsuredPersonGroupType())) {
                                customKeyboard.showSys(etInsuredIdNum);
                                tvTypeInsured.setText("团体");
                                insuredPersonSelected(false);
                                etInsuredConnector.setText(downCarMessage.getInsuredLinkName());
                                if (downCarMessage.getInsuredUnitType() != null) {
                                    selectUnitTypeInsured = new AttributeBean(downCarMessage.getInsuredUnitType(), displayMap.get("insuredUnitType"));
                                    EditUtils.setText(tvUnitTypeInsured, selectUnitTypeInsured.getAttributeName());
                                }
                            }
                            // These fields are filled whatever the party type, including when the
                            // type value matched neither branch.
                            EditUtils.setText(etInsuredIdNum, downCarMessage.getInsuredIdNo());
                            EditUtils.setText(etInsuredName, downCarMessage.getInsuredName());
                            EditUtils.setText(etInsuredTel, downCarMessage.getInsuredPhone());
                            EditUtils.setText(etInsuredAddress, downCarMessage.getInsuredAddress());
                            EditUtils.setText(tvIdNoStartInsured, downCarMessage.getInsuredEffectedDate());
                            EditUtils.setText(tvIdNoEndInsured, downCarMessage.getInsuredExpiredDate());

                            EditUtils.setText(etNationInsured, downCarMessage.getInsuredNationality());
                            EditUtils.setText(etLiveAddressInsured, downCarMessage.getInsuredLongAddress());
                            EditUtils.setText(etCareerInsured, downCarMessage.getInsuredOccupation());
                            EditUtils.setText(etBusinessScopeInsured, downCarMessage.getInsuredBusiScope());

                            // Same handling as the insured block, applied to the applicant through
                            // insurePersonSelected.
                            if ("personnel".equals(downCarMessage.getApplicantPersonGroupType())) {
                                tvTypeApplicant.setText("个人");
                                insurePersonSelected(true);
                                customKeyboard.forbiddenSys(etApplicantIdNum);
                            } else if ("group".equals(downCarMessage.getApplicantPersonGroupType())) {
                                customKeyboard.showSys(etApplicantIdNum);
                                insurePersonSelected(false);
                                tvTypeApplicant.setText("团体");
                                EditUtils.setText(etApplicantConnector, downCarMessage.getApplicantLinkName());
                                if (downCarMessage.getApplicantUnitType() != null) {
                                    selectUnitTypeApplicant = new AttributeBean(downCarMessage.getApplicantUnitType(), displayMap.get("applicantUnitType"));
                                    EditUtils.setText(tvUnitTypeApplicant, selectUnitTypeApplicant.getAttributeName());
                                }
                            }
                            EditUtils.setText(etNationApplicant, downCarMessage.getApplicantNationality());
                            EditUtils.setText(etLiveAddressApplicant, downCarMessage.getApplicantLongAddress());
                            EditUtils.setText(etCareerApplicant, downCarMessage.getApplicantOccupation());
                            EditUtils.setText(etBusinessScopeApplicant, downCarMessage.getApplicantBusiScope());
                            EditUtils.setText(etApplicantIdNum, downCarMessage.getApplicantIdNo());
                            EditUtils.setText(etApplicantName, downCarMessage.getApplicantName());
                            EditUtils.setText(etApplicantTel, downCarMessage.getApplicantPhone());
                            EditUtils.setText(etApplicantAddress, downCarMessage.getApplicantAddress());
                            EditUtils.setText(tvIdNoStartApplicant, downCarMessage.getApplicantEffectedDate());
                            EditUtils.setText(tvIdNoEndApplicant, downCarMessage.getApplicantExpiredDate());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, map);
        }
    }

    /**
     * true means an individual: the nation, career and live-address rows and the camera button
     * show, while the connector, unit-type and business-scope rows hide. false swaps them. The
     * camera stays hidden whenever the insured party copies the owner.
     */
    private void insuredPersonSelected(boolean isSelected) {
        llInsuredConnector.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        ivTakeIdCardInsured.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        if (cbInsuredSimilar2Owner.isChecked()) {
            ivTakeIdCardInsured.setVisibility(View.GONE);
        }
        llUnitTypeInsured.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        llNationInsured.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        llCareerInsured.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        llLiveAddressInsured.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        llBusinessScopeInsured.setVisibility(isSelected ? View.GONE : View.VISIBLE);
    }

    /**
     * Applicant version of insuredPersonSelected. Here the camera is hidden when either applicant
     * copy box is checked.
     */
    private void insurePersonSelected(boolean isSelected) {
        llApplicantConnector.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        ivTakeIdCardApplicant.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        if (cbApplicantSimilar2Insured.isChecked() || cbApplicantSimilar2Owner.isChecked()) {
            ivTakeIdCardApplicant.setVisibility(View.GONE);
        }
        llUnitTypeApplicant.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        llNationApplicant.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        llCareerApplicant.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        llLiveAddressApplicant.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        llBusinessScopeApplicant.setVisibility(isSelected ? View.GONE : View.VISIBLE);
    }

    /**
     * Looks up the views not bound by annotation and registers this activity as their click or
     * checked listener. It also adds the ID, VIN and beneficiary focus checks and builds the
     * custom keyboard. The view fields read elsewhere are set here.
     */
    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_car_message);
        findViewById(R.id.tv_how_fill).setOnClickListener(this);
        llLicense = (LinearLayout) findViewById(R.id.ll_license);
        llTransfer = (LinearLayout) findViewById(R.id.ll_transfer);
        llOwnerMessage = (LinearLayout) findViewById(R.id.ll_owner_message);
        llCarMessage = (LinearLayout) findViewById(R.id.ll_car_message);
        llInsuredMessage = (LinearLayout) findViewById(R.id.ll_sured_person_message);
        llApplicantMessage = (LinearLayout) findViewById(R.id.ll_put_sure_person_message);
        llTransferDate = (LinearLayout) findViewById(R.id.ll_guohu_date);
        llBeneficiary = (LinearLayout) findViewById(R.id.ll_shouyi);
        llBeneficiaryNum = (LinearLayout) findViewById(R.id.ll_shouyiNum);
        findViewById(R.id.tv_owner_message).setOnClickListener(this);
        findViewById(R.id.tv_car_msg).setOnClickListener(this);
        cbInsuredSimilar2Owner = (CheckBox) findViewById(R.id.cb_similar_2_owner_insured);
        cbApplicantSimilar2Owner = (CheckBox) findViewById(R.id.cb_applicant_similar_2_owner);
        cbApplicantSimilar2Insured = (CheckBox) findViewById(R.id.cb_applicant_similar_2_insured);
        cbApplicantSimilar2Owner.setOnCheckedChangeListener(this);
        cbInsuredSimilar2Owner.setOnCheckedChangeListener(this);
        cbApplicantSimilar2Insured.setOnCheckedChangeListener(this);

        findViewById(R.id.tv_how_choose).setOnClickListener(this);

        rgOwnerType = (RadioGroup) findViewById(R.id.rg_owner_type);
        rbOwnerPerson = (RadioButton) findViewById(R.id.rb_personal);
        rbOwnerGroup = (RadioButton) findViewById(R.id.rb_group);
        rgOwnerType.setOnCheckedChangeListener(this);

        etLicenseNo = (EditText) findViewById(R.id.et_license_num);
        etOwnerName = (EditText) findViewById(R.id.et_car_uname);
        tvOwnerIdNoName = (TextView) findViewById(R.id.tv_owner_idno_name);
        etOwnerIdNum = (EditText) findViewById(R.id.et_car_unum);
        etOwnerTel = (EditText) findViewById(R.id.et_car_utel);
        etOwnerAddress = (EditText) findViewById(R.id.et_car_uaddr);
        etOwnerConnector = (EditText) findViewById(R.id.et_owner_connector);
        llOwnerConnector = (LinearLayout) findViewById(R.id.ll_owner_connector);
        tvIdNoStartOwner = (TextView) findViewById(R.id.tv_idno_date_start_owner);
        tvIdNoEndOwner = (TextView) findViewById(R.id.tv_idno_date_end_owner);
        tvIdNoStartOwner.setOnClickListener(this);
        tvIdNoEndOwner.setOnClickListener(this);

        etVIN = (EditText) findViewById(R.id.et_car_vin);
        etEngineNO = (EditText) findViewById(R.id.et_car_engine_no);
        tvCarRegisterDate = (TextView) findViewById(R.id.tv_regist_date);
        etCarModel = (EditText) findViewById(R.id.et_car_model);
        tvUsageProperty = (TextView) findViewById(R.id.tv_usage_property);
        cbTransfer = (CheckBox) findViewById(R.id.cb_guohu);
        cbMortgage = (CheckBox) findViewById(R.id.cb_anjie);
        tvTransferDate = (TextView) findViewById(R.id.tv_guohu_date);
        etBeneficiaryPerson = (EditText) findViewById(R.id.et_shouyi_name);
        etBeneficiaryNum = (EditText) findViewById(R.id.et_shouyi_num);

        tvRunCardCertificateDate = (TextView) findViewById(R.id.tv_run_card_certificate_date);
        tvVehicleCertificateType = (TextView) findViewById(R.id.tv_vehicle_certificate_type);
        etCertificateNo = (EditText) findViewById(R.id.et_certificate_no);
        tvVehicleCertificateDate = (TextView) findViewById(R.id.tv_vehicle_certificate_date);

        tvRunCardCertificateDate.setOnClickListener(this);
        tvVehicleCertificateType.setOnClickListener(this);
        tvVehicleCertificateDate.setOnClickListener(this);

        llInsuredConnector = (LinearLayout) findViewById(R.id.ll_insured_connector);
        etInsuredConnector = (EditText) findViewById(R.id.et_insured_connector);
        etInsuredName = (EditText) findViewById(R.id.et_sured_name);
        etInsuredIdNum = (EditText) findViewById(R.id.et_sured_idNO);
        etInsuredTel = (EditText) findViewById(R.id.et_sured_tel);
        etInsuredAddress = (EditText) findViewById(R.id.et_sured_addr);
        tvTypeInsured = (TextView) findViewById(R.id.tv_type_sured);
        tvIdNoStartInsured = (TextView) findViewById(R.id.tv_idno_date_start_insured);
        tvIdNoEndInsured = (TextView) findViewById(R.id.tv_idno_date_end_insured);
        tvIdNoStartInsured.setOnClickListener(this);
        tvIdNoEndInsured.setOnClickListener(this);


        llApplicantConnector = (LinearLayout) findViewById(R.id.ll_insure_connector);
        etApplicantConnector = (EditText) findViewById(R.id.et_insure_connector);
        etApplicantName = (EditText) findViewById(R.id.et_sure_name);
        etApplicantIdNum = (EditText) findViewById(R.id.et_sure_idNO);
        etApplicantTel = (EditText) findViewById(R.id.et_sure_tel);
        etApplicantAddress = (EditText) findViewById(R.id.et_sure_addr);
        tvTypeApplicant = (TextView) findViewById(R.id.tv_type_sure);
        tvIdNoStartApplicant = (TextView) findViewById(R.id.tv_idno_date_start_applicant);
        tvIdNoEndApplicant = (TextView) findViewById(R.id.tv_idno_date_end_applicant);
        tvIdNoStartApplicant.setOnClickListener(this);
        tvIdNoEndApplicant.setOnClickListener(this);

        btnSure = (Button) findViewById(R.id.btn_sure);

        etVIN.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etEngineNO.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        // When the owner ID field loses focus and the owner is an individual, getAddress looks up
        // the region for that ID and writes it into the owner address field.
        etOwnerIdNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && rgOwnerType.getCheckedRadioButtonId() == R.id.rb_personal) {
                    getAddress(etOwnerIdNum, etOwnerAddress);
                }
            }
        });

        // The insured and applicant versions decide "individual" by comparing the type label's
        // trimmed text, not by a stored flag.
        etInsuredIdNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && "个人".equals(tvTypeInsured.getText().toString().trim())) {
                    getAddress(etInsuredIdNum, etInsuredAddress);
                }
            }
        });

        etApplicantIdNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && "个人".equals(tvTypeApplicant.getText().toString().trim())) {
                    getAddress(etApplicantIdNum, etApplicantAddress);
                }
            }
        });

        tvCarRegisterDate.setOnClickListener(this);
        tvUsageProperty.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        tvTransferDate.setOnClickListener(this);

        tvTypeApplicant.setOnClickListener(this);
        tvTypeInsured.setOnClickListener(this);
        cbTransfer.setOnCheckedChangeListener(this);
        cbMortgage.setOnCheckedChangeListener(this);

        // Input is upper-cased with spaces removed. On focus loss, a length other than 17, such as
        // 16 characters, hides the soft keyboard and shows a warning dialog. The value is kept and
        // saving is not blocked here.
        EditUtils.setUpcaseAndNoSpace(etVIN);
        etVIN.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && etVIN.length() != 17) {
                    SociaxUIUtils.hideSoftKeyboard(CarMessageActivity.this, etVIN);
                    DialogUtils.showDialogMessage(isInCurrentActivity, CarMessageActivity.this, "您输入的车架号(VIN)长度不是17位，请检查输入是否正确,确认输入无误请忽略本提示!");
                }
            }
        });
        EditUtils.setUpcase(etOwnerIdNum);
        EditUtils.setUpcase(etEngineNO);
        cbVehicleCertificate.setOnCheckedChangeListener(this);
        // PointLengthFilter limits what can be typed into the share field. On focus loss a value
        // above 100, such as 150, is replaced by the max_beneficiary_num string resource.
        etBeneficiaryNum.setFilters(new InputFilter[]{new PointLengthFilter()});
        etBeneficiaryNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String numStr = etBeneficiaryNum.getText().toString().trim();
                Double num = 0d;
                if (!TextUtils.isEmpty(numStr)) {
                    num = Double.valueOf(numStr);
                    if (!hasFocus && num > 100) {
                        etBeneficiaryNum.setText(R.string.max_beneficiary_num);
                    }
                }
            }
        });
        tvUnitTypeOwner.setOnClickListener(this);
        tvUnitTypeInsured.setOnClickListener(this);
        tvUnitTypeApplicant.setOnClickListener(this);

        // The keyboard is attached to the three ID fields, and their matching address fields are
        // registered with it.
        customKeyboard = new CustomKeyboard(this, myKeyboardView, etOwnerIdNum, etInsuredIdNum, etApplicantIdNum);
        customKeyboard.setAddressEditTexts(etOwnerAddress, etInsuredAddress, etApplicantAddress);
    }

    /**
     * Single click dispatcher for every view registered with setOnClickListener(this). It handles
     * saving, section toggles, help dialogs, list dialogs and every date picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                checkInputAndSave();
                break;
            // Tapping the section header toggles the owner section between visible and gone.
            case R.id.tv_owner_message:
                llOwnerMessage.setVisibility(llOwnerMessage.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_how_choose:
                HelpNotifyDialog helpNotifyDialog = new HelpNotifyDialog(this);
                helpNotifyDialog.setMainTitle(R.string.choose_type_main_title);
                helpNotifyDialog.setFirst(R.string.choose_type_first_title, R.string.choose_type_first_content);
                helpNotifyDialog.setSecond(R.string.choose_type_second_title, R.string.choose_type_second_content);
                helpNotifyDialog.setAddition(R.string.choose_type_addition);
                helpNotifyDialog.dialog.show();
                break;
            // All three unit-type labels share one list. The first tap, or any tap while the list
            // is empty, fetches it, and the tapped view decides which party's selection the choice
            // updates.
            case R.id.tv_unit_type:
            case R.id.tv_unit_insured:
            case R.id.tv_unit_applicant:
                if (unitTypeList == null || unitTypeList.isEmpty()) {
                    getUnitType(v);
                } else {
                    showUnitTypeDialog(v);
                }
                break;
            // ID validity pickers open at the label's current text, or today when it is empty.
            // They accept dates from 1979 to 2299 and write the chosen yyyy-MM-dd straight back
            // into the label.
            case R.id.tv_idno_date_start_owner:
                String ownerStart = tvIdNoStartOwner.getText().toString().trim();
                if (TextUtils.isEmpty(ownerStart)) {
                    ownerStart = currentTimeStr;
                }
                timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvIdNoStartOwner.setText(time);
                        timeSelector = null;
                    }
                }, "1979-01-01 00:00", "2299-12-31 00:00:00", ownerStart);
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示年月日
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;
            case R.id.tv_idno_date_end_owner:
                String ownerEnd = tvIdNoEndOwner.getText().toString().trim();
                if (TextUtils.isEmpty(ownerEnd)) {
                    ownerEnd = currentTimeStr;
                }
                timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvIdNoEndOwner.setText(time);
                        timeSelector = null;
                    }
                }, "1979-01-01 00:00", "2299-12-31 00:00:00", ownerEnd);
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示年月日
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;
            case R.id.tv_car_msg:
                llCarMessage.setVisibility(llCarMessage.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            // The help image shown depends on isNewCar, so it follows the latest server reply
            // rather than the intent flag alone.
            case R.id.tv_how_fill:
                ImageDialog imageDialog = new ImageDialog(this);
                if (isNewCar) {
                    imageDialog.setImageResource(R.mipmap.icon_how_2_write_new);
                } else {
                    imageDialog.setImageResource(R.mipmap.icon_how_2_fill);
                }
                imageDialog.dialog.show();
                break;
            // The upper bound is the value TimeHelper gives for today plus one day of milliseconds
            // minus one. If that value is today's midnight, dates up to 23:59:59.999 today can be
            // chosen and tomorrow cannot. The picker opens at timeStr.
            case R.id.tv_regist_date:
                timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        timeStr = time;
                        tvCarRegisterDate.setText(time);
                        timeSelector = null;
                    }
                }, "1979-01-01 00:00", TimeHelper.getStandardTimeWithYeay2Second(TimeHelper.getTimeIntByDay(currentTimeStr) + 86400000l - 1), timeStr);
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示年月日
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;
            // The list is refetched while it is null or empty, such as after a failed request.
            case R.id.tv_usage_property:
                if (usagePropertyList == null || usagePropertyList.isEmpty()) {
                    getCarPropers(true);
                } else {
                    showCarProperDialog();
                }
                break;
            // The transfer picker starts at the last date picked or loaded. Only if that is empty
            // does it fall back to the label, then to today.
            case R.id.tv_guohu_date:
                if (TextUtils.isEmpty(timeStrTransfer)) {
                    if (tvTransferDate.getText().toString().trim().length() == 0) {
                        timeStrTransfer = currentTimeStr;
                    } else {
                        timeStrTransfer = tvTransferDate.getText().toString().trim();
                    }
                }
                timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        timeStrTransfer = time;
                        tvTransferDate.setText(time);
                        timeSelector = null;
                    }
                }, "1979-01-01 00:00", TimeHelper.getStandardTimeWithYeay2Second(TimeHelper.getTimeIntByDay(currentTimeStr) + 86400000l - 1), timeStrTransfer);
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示年月日
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;
            // The first opening starts from the label when it has text, such as a date read from
            // the vehicle photo, and otherwise from today. After a pick, timeStrRunCard takes
            // precedence over later label changes.
            case R.id.tv_run_card_certificate_date:
                if (TextUtils.isEmpty(timeStrRunCard)) {
                    if (tvRunCardCertificateDate.length() == 0) {
                        timeStrRunCard = currentTimeStr;
                    } else {
                        timeStrRunCard = tvRunCardCertificateDate.getText().toString().trim();
                    }
                }
                timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        timeStrRunCard = time;
                        tvRunCardCertificateDate.setText(time);
                        timeSelector = null;
                    }
                }, "1979-01-01 00:00 ", TimeHelper.getStandardTimeWithYeay2Second(TimeHelper.getTimeIntByDay(currentTimeStr) + 86400000l - 1), timeStrRunCard);
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示年月日
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;
            // The list is requested only while it is null. Once getVehicleCertificateTypeList has
            // run, even an empty list goes straight to the dialog.
            case R.id.tv_vehicle_certificate_type:
                if (vehicleCertificateTypeList == null) {
                    getVehicleCertificateTypeList();
                } else {
                    showVehicleCertificateTypeDialog();
                }
                break;
            case R.id.tv_vehicle_certificate_date:
                if (TextUtils.isEmpty(timeStrCertificate)) {
                    if (tvVehicleCertificateDate.length() == 0) {
                        timeStrCertificate = currentTimeStr;
                    } else {
                        timeStrCertificate = tvVehicleCertificateDate.getText().toString().trim();
                    }
                }
                timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        timeStrCertificate = time;
                        tvVehicleCertificateDate.setText(time);
                        timeSelector = null;
                    }
                }, "1979-01-01 00:00", TimeHelper.getStandardTimeWithYeay2Second(TimeHelper.getTimeIntByDay(currentTimeStr) + 86400000l - 1), timeStrCertificate);
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示年月日
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;
            // Position 0 selects individual and position 1 selects group. Each also switches the
            // ID field's keyboard mode through forbiddenSys or showSys.
            case R.id.tv_type_sured:
                ListDialog dialog = new ListDialog(this);
                List<ListDialogModel> list = new ArrayList<>();
                list.add(new ListDialogModel("个人"));
                list.add(new ListDialogModel("团体"));
                dialog.setData(list);
                dialog.setOnListDialogItemClickListener(v, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        if (position == 0) {
                            insuredPersonSelected(true);
                            customKeyboard.forbiddenSys(etInsuredIdNum);
                        } else if (position == 1) {
                            insuredPersonSelected(false);
                            customKeyboard.showSys(etInsuredIdNum);
                        }
                    }
                });
                dialog.dialog.show();
                break;
            // Same picker setup as the owner's ID dates, applied to the insured party's labels.
            case R.id.tv_idno_date_start_insured:
                String insuredStart = tvIdNoStartInsured.getText().toString().trim();
                if (TextUtils.isEmpty(insuredStart)) {
                    insuredStart = currentTimeStr;
                }
                timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvIdNoStartInsured.setText(time);
                        timeSelector = null;
                    }
                }, "1979-01-01 00:00", "2299-12-31 00:00:00", insuredStart);
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示年月日
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;
            case R.id.tv_idno_date_end_insured:
                String insuredEnd = tvIdNoEndInsured.getText().toString().trim();
                if (TextUtils.isEmpty(insuredEnd)) {
                    insuredEnd = currentTimeStr;
                }
                timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvIdNoEndInsured.setText(time);
                        timeSelector = null;
                    }
                }, "1979-01-01 00:00", "2299-12-31 00:00:00", insuredEnd);
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示年月日
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;
            // Applicant type dialog, with the same position mapping as the insured type dialog.
            case R.id.tv_type_sure:
                final ListDialog dialogSure = new ListDialog(this);
                List<ListDialogModel> listSure = new ArrayList<>();
                listSure.add(new ListDialogModel("个人"));
                listSure.add(new ListDialogModel("团体"));
                dialogSure.setData(listSure);
                dialogSure.setOnListDialogItemClickListener(v, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        if (position == 0) {
                            insurePersonSelected(true);
                            customKeyboard.forbiddenSys(etApplicantIdNum);
                        } else if (position == 1) {
                            insurePersonSelected(false);
                            customKeyboard.showSys(etApplicantIdNum);
                        }
                    }
                });
                dialogSure.dialog.show();
                break;
            // Same picker setup as the owner's ID dates, applied to the applicant's labels.
            case R.id.tv_idno_date_start_applicant:

                String applicantStart = tvIdNoStartApplicant.getText().toString().trim();
                if (TextUtils.isEmpty(applicantStart)) {
                    applicantStart = currentTimeStr;
                }
                timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvIdNoStartApplicant.setText(time);
                        timeSelector = null;
                    }
                }, "1979-01-01 00:00", "2299-12-31 00:00:00", applicantStart);
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示年月日
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;
            case R.id.tv_idno_date_end_applicant:
                String applicantEnd = tvIdNoEndApplicant.getText().toString().trim();
                if (TextUtils.isEmpty(applicantEnd)) {
                    applicantEnd = currentTimeStr;
                }
                timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvIdNoEndApplicant.setText(time);
                        timeSelector = null;
                    }
                }, "1979-01-01 00:00", "2299-12-31 00:00:00", applicantEnd);
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示年月日
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;
        }
    }


    /**
     * Loads the PICC_UNIT_TYPE collection and opens the dialog for the view that was tapped. A
     * reply that parses to null or to an empty list leaves the list empty, so the next tap
     * requests it again.
     */
    private void getUnitType(final View v) {
        Map<String, String> map = new HashMap<>();
        map.put("attributeCollection", "PICC_UNIT_TYPE");
        VolleyUtils.requestString(progressDialog, "/insuer/attrList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                unitTypeList = new Gson().fromJson(response, new TypeToken<List<AttributeBean>>() {
                }.getType());
                if (unitTypeList == null || unitTypeList.isEmpty()) {
                    ToastUtil.showTextToastCenterShort("获取单位性质失败");
                } else {
                    showUnitTypeDialog(v);
                }
            }
        }, map);
    }

    /**
     * Reuses the current list dialog, or creates one if there is none, and swaps in the unit-type
     * data. The id of the tapped view decides whether the choice goes to the owner, the insured
     * party or the applicant.
     */
    private void showUnitTypeDialog(final View v) {
        if (mListDialog == null) {
            mListDialog = new ListDialog(this);
        }
        mListDialog.setData(unitTypeList);
        mListDialog.setOnListDialogItemClickListener(v, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                switch (v.getId()) {
                    case R.id.tv_unit_type:
                        selectUnitTypeOwner = unitTypeList.get(position);
                        break;
                    case R.id.tv_unit_insured:
                        selectUnitTypeInsured = unitTypeList.get(position);
                        break;
                    case R.id.tv_unit_applicant:
                        selectUnitTypeApplicant = unitTypeList.get(position);
                        break;
                }
            }
        });
        mListDialog.show();
    }

    /**
     * Posts the whole carMessage bean. On success it opens ChooseCarModelActivity with the
     * returned vehicleId and then binds any scanned file numbers to that vehicle. A reply without
     * vehicleId throws JSONException, which is logged, and nothing opens.
     */
    private void saveMessage() {
        VolleyUtils.requestString(btnSure, progressDialog, "/vehicle/save", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    String vehicleId = jo.getString("vehicleId");
                    Intent intent = new Intent(CarMessageActivity.this, ChooseCarModelActivity.class);
                    intent.putExtra("vehicleId", jo.getString("vehicleId"));
                    startActivity(intent);
                    bindId2Car(vehicleId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, carMessage);
    }

    /**
     * Checks run in a fixed order and stop at the first failure. The values copied before that
     * point stay in the bean: a failed insured check, for example, leaves the licence number and
     * certificate fields already set. Only when every check passes are all fields copied and
     * engineNum called.
     */
    private void checkInputAndSave() {
        if (carMessage == null) {
            carMessage = new CarMessageBean();
        }
        // A group owner also needs a connector. If neither radio button is checked, no owner field
        // is checked.
        if (rbOwnerPerson.isChecked()) {
            if (EditUtils.isEditNull(etOwnerName, etOwnerTel, etOwnerIdNum, etOwnerAddress)) {
                return;
            }
        } else if (rbOwnerGroup.isChecked()) {
            if (EditUtils.isEditNull(etOwnerName, etOwnerTel, etOwnerIdNum, etOwnerAddress, etOwnerConnector)) {
                return;
            }
        }
        // The licence number is both required and copied only while its row is visible, which
        // means for a vehicle with a licence.
        if (llLicense.getVisibility() == View.VISIBLE) {
            if (EditUtils.isEditNull(etLicenseNo)) {
                return;
            }
            carMessage.setLicenseNo(etLicenseNo.getText().toString().trim());

        }
        if (EditUtils.isEditNull(etCarModel, etVIN, etEngineNO)) {
            return;
        }
        // The register date is checked by label text length, so any date put there by the server,
        // the photo scan or a pick passes.
        if (tvCarRegisterDate.length() == 0) {
            ToastUtil.showTextToastCenterShort("请选择注册日期");
            return;
        }

        if (selectUsageProperty == null) {
            ToastUtil.showTextToastCenterShort("请选择车辆性质");
            return;
        }

        // A transfer date is required only for a vehicle with a licence and with the transfer box
        // checked.
        if (!isNewCar && (cbTransfer.isChecked() && tvTransferDate.length() == 0)) {
            ToastUtil.showTextToastCenterShort("请选择过户日期");
            return;
        }

        // 行驶证发证日期
        carMessage.setRunCardCertificateDate(tvRunCardCertificateDate.getText().toString().trim());
        // With the box unchecked, all three certificate values are sent as empty strings. With it
        // checked, the number and type are set only when present, while the date is always copied.
        if (cbVehicleCertificate.isChecked()) {
            if (etCertificateNo.length() > 0) {
                carMessage.setCertificateNo(etCertificateNo.getText().toString().trim());
            }
            if (selectedVehicleCertificateType != null) {
                carMessage.setVehicleCertificateType(selectedVehicleCertificateType.getAttributeCode());
            }

            carMessage.setVehicleCertificateDate(tvVehicleCertificateDate.getText().toString().trim());
        } else {
            carMessage.setCertificateNo("");
            carMessage.setVehicleCertificateType("");
            carMessage.setVehicleCertificateDate("");
        }

        // The insured fields are checked only when the insured party does not copy the owner. A
        // label that is neither individual nor group skips the checks.
        if (!cbInsuredSimilar2Owner.isChecked()) {
            String insuredType = tvTypeInsured.getText().toString().trim();
            if ("个人".equals(insuredType)) {
                if (EditUtils.isEditNull(etInsuredName, etInsuredIdNum, etInsuredTel, etInsuredAddress)) {
                    return;
                }
            } else if ("团体".equals(insuredType)) {
                if (EditUtils.isEditNull(etInsuredName, etInsuredIdNum, etInsuredTel, etInsuredAddress, etInsuredConnector)) {
                    return;
                }
            }
        }

        // The applicant fields are checked only when neither applicant copy box is checked.
        if (!cbApplicantSimilar2Owner.isChecked() && !cbApplicantSimilar2Insured.isChecked()) {
            String insureType = tvTypeApplicant.getText().toString().trim();
            if ("个人".equals(insureType)) {
                if (EditUtils.isEditNull(etApplicantName, etApplicantIdNum, etApplicantTel, etApplicantAddress)) {
                    return;
                }
            } else if ("团体".equals(insureType)) {
                if (EditUtils.isEditNull(etApplicantName, etApplicantIdNum, etApplicantTel, etApplicantAddress, etApplicantConnector)) {
                    return;
                }
            }
        }
        carMessage.setOwnerName(etOwnerName.getText().toString().trim());
        carMessage.setOwnerIdNo(etOwnerIdNum.getText().toString().trim());
        // Only the fields for the selected owner type are written: nation, address and occupation
        // for an individual; connector, unit code and business scope for a group.
        if (rgOwnerType.getCheckedRadioButtonId() == R.id.rb_personal) {
            carMessage.setOwnerGroupType("personnel");
            carMessage.setOwnerNationality(etNationOwner.getText().toString().trim());
            carMessage.setOwnerLongAddress(etLiveAddressOwner.getText().toString().trim());
            carMessage.setOwnerOccupation(etCareerOwner.getText().toString().trim());
        } else if (rgOwnerType.getCheckedRadioButtonId() == R.id.rb_group) {
            carMessage.setOwnerGroupType("group");
            carMessage.setOwnerLink(etOwnerConnector.getText().toString().trim());
            if (selectUnitTypeOwner != null) {
                carMessage.setOwnerUnitType(selectUnitTypeOwner.getAttributeCode());
            }
            carMessage.setOwnerBusiScope(etBusinessScopeOwner.getText().toString().trim());
        }
        // ID validity dates are written only when non-empty, so an empty label leaves any earlier
        // value in the bean.
        if (tvIdNoStartOwner.getText().toString().trim().length() > 0) {
            carMessage.setOwnerEffectedDate(tvIdNoStartOwner.getText().toString().trim());
        }
        if (tvIdNoEndOwner.getText().toString().trim().length() > 0) {
            carMessage.setOwnerExpiredDate(tvIdNoEndOwner.getText().toString().trim());
        }
        carMessage.setOwnerTelephone(etOwnerTel.getText().toString().trim());
        carMessage.setOwnerAddress(etOwnerAddress.getText().toString().trim());
        carMessage.setFrameNo(etVIN.getText().toString().trim());
        carMessage.setEngineNo(etEngineNO.getText().toString().trim());
        carMessage.setModelName(etCarModel.getText().toString().trim());
        if (selectUsageProperty != null) {
            carMessage.setUsageProperty(selectUsageProperty.getAttributeCode());
        }
        // The transfer date is copied whenever the box is checked. For a new car the box is
        // cleared by the server fill, so no date is sent in that case.
        if (cbTransfer.isChecked()) {
            carMessage.setTransferDate(tvTransferDate.getText().toString().trim());
        }
        // With a mortgage, both the beneficiary name and a share between 0 and 100 are required
        // before "yes" is stored.
        if (cbMortgage.isChecked()) {
            if (EditUtils.isEditNull(etBeneficiaryPerson)) {
                ToastUtil.showTextToastCenterLong("请输入受益人");
                return;
            }
            carMessage.setMortgage("yes");
            carMessage.setBeneficiary(etBeneficiaryPerson.getText().toString().trim());
            // An empty or non-numeric rate makes Double.valueOf throw NumberFormatException. The
            // catch below shows the range message and stops the save, as does a parsed value
            // outside 0 to 100.
            try {
                Double beneficiaryNum = Double.valueOf(etBeneficiaryNum.getText().toString().trim());
                if (beneficiaryNum < 0 || beneficiaryNum > 100) {
                    ToastUtil.showTextToastCenterLong("受益人份额为0~100");
                    return;
                }
                // The ".##" pattern keeps at most two decimals. With a dot as the locale's
                // separator, 33.333 becomes "33.33" and 40 becomes "40".
                DecimalFormat df = new DecimalFormat(".##");
                carMessage.setBenefitRate(df.format(beneficiaryNum));//格式化到小数点后两位
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showTextToastCenterLong("受益人份额为0~100");
                return;
            }
        } else {
            carMessage.setMortgage("no");
        }
        // When copying the owner, the bean's own method fills the insured values. Otherwise the
        // type decides which extra fields are sent.
        if (cbInsuredSimilar2Owner.isChecked()) {
            carMessage.setInsuredSimilar2Owner();
        } else {
            String insuredType = tvTypeInsured.getText().toString().trim();
            String insuredNO = etInsuredIdNum.getText().toString().trim();
            if ("个人".equals(insuredType)) {
                carMessage.setInsuredPersonGroupType("personnel");
                carMessage.setInsuredNationality(etNationInsured.getText().toString().trim());
                carMessage.setInsuredLongAddress(etLiveAddressInsured.getText().toString().trim());
                carMessage.setInsuredOccupation(etCareerInsured.getText().toString().trim());
            } else if ("团体".equals(insuredType)) {
                carMessage.setInsuredPersonGroupType("group");
                carMessage.setInsuredLinkName(etInsuredConnector.getText().toString().trim());
                if (selectUnitTypeInsured != null) {
                    carMessage.setInsuredUnitType(selectUnitTypeInsured.getAttributeCode());
                }
                carMessage.setInsuredBusiScope(etBusinessScopeInsured.getText().toString().trim());
            }
            if (tvIdNoStartInsured.getText().toString().trim().length() > 0) {
                carMessage.setInsuredEffectedDate(tvIdNoStartInsured.getText().toString().trim());
            }
            if (tvIdNoEndInsured.getText().toString().trim().length() > 0) {
                carMessage.setInsuredExpiredDate(tvIdNoEndInsured.getText().toString().trim());
            }
            carMessage.setInsuredIdNo(insuredNO);
            carMessage.setInsuredName(etInsuredName.getText().toString().trim());
            carMessage.setInsuredPhone(etInsuredTel.getText().toString().trim());
            carMessage.setInsuredAddress(etInsuredAddress.getText().toString().trim());
        }


        // 投保人信息
        if (cbApplicantSimilar2Owner.isChecked()) {
            carMessage.setApplicantPersonSimilar2Owner();
        } else if (cbApplicantSimilar2Insured.isChecked()) {
            carMessage.setApplicantPersonSimilar2Insured();
        } else {
            String insureType = tvTypeApplicant.getText().toString().trim();
            String insureNO = etApplicantIdNum.getText().toString().trim();
            if ("个人".equals(insureType)) {
                carMessage.setApplicantPersonGroupType("personnel");
                carMessage.setApplicantNationality(etNationApplicant.getText().toString().trim());
                carMessage.setApplicantLongAddress(etLiveAddressApplicant.getText().toString().trim());
                carMessage.setApplicantOccupation(etCareerApplicant.getText().toString().trim());
            } else if ("团体".equals(insureType)) {
                carMessage.setApplicantPersonGroupType("group");
                carMessage.setApplicantLinkName(etApplicantConnector.getText().toString().trim());
                if (selectUnitTypeApplicant != null) {
                    carMessage.setApplicantUnitType(selectUnitTypeApplicant.getAttributeCode());
                }
                carMessage.setApplicantBusiScope(etBusinessScopeApplicant.getText().toString().trim());
            }
            if (tvIdNoStartApplicant.getText().toString().trim().length() > 0) {
                carMessage.setApplicantEffectedDate(tvIdNoStartApplicant.getText().toString().trim());
            }
            if (tvIdNoEndApplicant.getText().toString().trim().length() > 0) {
                carMessage.setApplicantExpiredDate(tvIdNoEndApplicant.getText().toString().trim());
            }
            carMessage.setApplicantIdNo(insureNO);
            carMessage.setApplicantName(etApplicantName.getText().toString().trim());
            carMessage.setApplicantPhone(etApplicantTel.getText().toString().trim());
            carMessage.setApplicantAddress(etApplicantAddress.getText().toString().trim());
        }

        // The register date is copied last, just before engineNum decides whether saving can go
        // ahead.
        carMessage.setRegisterDate(tvCarRegisterDate.getText().toString().trim());
        engineNum();
    }

    /**
     * Sends a non-empty ID number to the region lookup and writes the returned region into the
     * given address field through AreaUtil. An empty ID sends nothing, and a reply that parses to
     * null leaves the field unchanged.
     */
    private void getAddress(EditText etCertNO, final EditText etAddr) {
        String certNO = etCertNO.getText().toString().trim();
        if (!TextUtils.isEmpty(certNO)) {
            Map<String, String> map = new HashMap<>();
            map.put("certNo", certNO);
            VolleyUtils.requestString(progressDialog, "/region/idcard", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    RegionSummary area = new Gson().fromJson(response, RegionSummary.class);
                    if (area != null) {
                        AreaUtil.initAreaTextNoLine(etAddr, area);
                    }
                }
            }, map);
        }
    }

    /**
     * Callback from CarProperDialog. It updates only the label's text, not selectUsageProperty,
     * which is what gets saved.
     */
    @Override
    public void onProperItemSelect(String selectItem) {
        tvUsageProperty.setText(selectItem);
    }

    /**
     * Switches the owner block between individual and group. It changes the ID caption and hint,
     * row visibility and the ID field's keyboard mode; the camera button shows only for an
     * individual.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_personal:
                tvOwnerIdNoName.setText("车主证件号");
                etOwnerIdNum.setHint("请输入车主身份证");
                llOwnerConnector.setVisibility(View.GONE);
                ivTakeIdCardOwner.setVisibility(View.VISIBLE);
                llUnitTypeOwner.setVisibility(View.GONE);
                llNationOwner.setVisibility(View.VISIBLE);
                llLiveAddressOwner.setVisibility(View.VISIBLE);
                llCareerOwner.setVisibility(View.VISIBLE);
                llBusinessScopeOwner.setVisibility(View.GONE);
                customKeyboard.forbiddenSys(etOwnerIdNum);
                break;
            case R.id.rb_group:
                tvOwnerIdNoName.setText("机构代码    ");
                etOwnerIdNum.setHint("请输入团体证件号");
                llOwnerConnector.setVisibility(View.VISIBLE);
                ivTakeIdCardOwner.setVisibility(View.GONE);
                llUnitTypeOwner.setVisibility(View.VISIBLE);
                llNationOwner.setVisibility(View.GONE);
                llLiveAddressOwner.setVisibility(View.GONE);
                llCareerOwner.setVisibility(View.GONE);
                llBusinessScopeOwner.setVisibility(View.VISIBLE);
                customKeyboard.showSys(etOwnerIdNum);
                break;
        }
    }

    /**
     * Shared handler for every checkbox registered with this activity. It also fires when the
     * server fill calls setChecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // The transfer, mortgage and certificate boxes only show or hide their dependent rows.
            // The values are read on save.
            case R.id.cb_guohu:
                llTransferDate.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.cb_anjie:
                llBeneficiary.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                llBeneficiaryNum.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.cb_vehicle_certificate:
                llVehicleCertificate.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            // Unchecking shows the insured section again. The camera returns only when the type
            // label reads individual.
            case R.id.cb_similar_2_owner_insured:
                if (isChecked) {
                    llInsuredMessage.setVisibility(View.GONE);
                    ivTakeIdCardInsured.setVisibility(View.GONE);
                } else {
                    llInsuredMessage.setVisibility(View.VISIBLE);
                    if ("个人".equals(tvTypeInsured.getText().toString().trim())) {
                        ivTakeIdCardInsured.setVisibility(View.VISIBLE);
                    } else {
                        ivTakeIdCardInsured.setVisibility(View.GONE);
                    }
                }
                break;
            // The two applicant boxes exclude each other. Checking one unchecks the other first;
            // that nested listener call shows the section, and the hide below then runs last, so
            // the section ends hidden.
            case R.id.cb_applicant_similar_2_insured:
                if (isChecked) {
                    if (cbApplicantSimilar2Owner.isChecked()) {
                        cbApplicantSimilar2Owner.setChecked(false);
                    }
                    llApplicantMessage.setVisibility(View.GONE);
                    ivTakeIdCardApplicant.setVisibility(View.GONE);
                } else {
                    llApplicantMessage.setVisibility(View.VISIBLE);
                    if ("个人".equals(tvTypeApplicant.getText().toString().trim())) {
                        ivTakeIdCardApplicant.setVisibility(View.VISIBLE);
                    } else {
                        ivTakeIdCardApplicant.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.cb_applicant_similar_2_owner:
                if (isChecked) {
                    if (cbApplicantSimilar2Insured.isChecked()) {
                        cbApplicantSimilar2Insured.setChecked(false);
                    }
                    llApplicantMessage.setVisibility(View.GONE);
                    ivTakeIdCardApplicant.setVisibility(View.GONE);
                } else {
                    llApplicantMessage.setVisibility(View.VISIBLE);
                    if ("个人".equals(tvTypeApplicant.getText().toString().trim())) {
                        ivTakeIdCardApplicant.setVisibility(View.VISIBLE);
                    } else {
                        ivTakeIdCardApplicant.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Request codes for the three ID-card photos and the vehicle photo. The vehicle upload posts
     * what = 1 instead, so the handler can tell the vehicle reply from the ID replies.
     */
    private static final int REQUEST_CODE_IDNO_OWNER = 1020;

    private static final int REQUEST_CODE_CAR = 1019;

    private static final int REQUEST_CODE_IDNO_INSURED = 1021;

    private static final int REQUEST_CODE_IDNO_APPLICANT = 1022;

    /**
     * Acts only on RESULT_OK with a non-empty "CameraBitmapPath". It stores the path, shows the
     * preview, then sends the vehicle photo to uploadImage and ID photos to readIdNO along with
     * their request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (data == null) {
                return;
            }
            String path = data.getStringExtra("CameraBitmapPath");
            if (!TextUtils.isEmpty(path)) {
                switch (requestCode) {
                    case REQUEST_CODE_CAR:
                        vehiclePhoto = path;
                        previewVehicle.init(scrollView, vehiclePhoto);
                        uploadImage(vehiclePhoto);
                        break;
                    case REQUEST_CODE_IDNO_OWNER:
                        ownerPhoto = path;
                        previewViewOwner.init(scrollView, ownerPhoto);
                        readIdNO(ownerPhoto, requestCode);
                        break;
                    case REQUEST_CODE_IDNO_INSURED:
                        insuredPhoto = path;
                        previewInsured.init(scrollView, insuredPhoto);
                        readIdNO(insuredPhoto, requestCode);
                        break;
                    case REQUEST_CODE_IDNO_APPLICANT:
                        applicantPhoto = path;
                        previewApplicant.init(scrollView, applicantPhoto);
                        readIdNO(applicantPhoto, requestCode);
                        break;
                }
            }

        }
    }

    /**
     * Uploads an ID photo to the ID-card recogniser on a new thread after showing the progress
     * dialog. The reply is posted to the handler with what set to the request code, so it fills
     * the right party. An IOException goes to postUploadFailed, and a missing file only shows a
     * toast.
     */
    private void readIdNO(final String uri, final int requestCode) {
        if (uri != null && (new File(uri)).exists()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            DialogUtils.setMessage(progressDialog, "识别中");
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = VolleyUtils.uploadVehicleImg("/vehicle/idcard", new File(uri), null);
                        Message message = handler.obtainMessage();
                        message.obj = result;
                        message.what = requestCode;
                        message.sendToTarget();
                        LogUtil.d("result", result);
                    } catch (IOException e) {
                        e.printStackTrace();
                        postUploadFailed();
                    }
                }
            }).start();

        } else {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
        }

    }

    /**
     * Same flow as readIdNO, but uploads to the vehicle recogniser and tags the reply with what =
     * 1. The synchronized lock covers only starting the thread, not the upload itself.
     */
    private synchronized void uploadImage(final String uri) {
        if (uri != null && (new File(uri)).exists()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            DialogUtils.setMessage(progressDialog, "上传中");
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = VolleyUtils.uploadVehicleImg("/vehicle/ocr", new File(uri), null);
                        Message message = handler.obtainMessage();
                        message.obj = result;
                        message.what = 1;
                        message.sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        postUploadFailed();
                    }
                }
            }).start();

        } else {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
        }

    }

    /**
     * Created on the main thread, so messages sent from the upload threads are handled there.
     * Every message first dismisses the progress dialog. what = 1 means a vehicle reply; any other
     * value is an ID reply identified by its request code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgressDialog();
            String uploadResult = (String) msg.obj;
            if (msg.what == 1) {
                // A successful vehicle scan fills the owner name, VIN, engine number, dates and
                // model. It moves the register-date picker to the scanned date and keeps the file
                // number for bindId2Car.
                CheckVehicleResult result = new Gson().fromJson(uploadResult, CheckVehicleResult.class);
                if (TextUtils.equals("success", result.getCode())) {
                    EditUtils.setText(etOwnerName, result.getResult().getOwnerName());
                    EditUtils.setText(etVIN, result.getResult().getVin());
                    EditUtils.setText(etEngineNO, result.getResult().getEngineNo());
                    EditUtils.setText(tvCarRegisterDate, result.getResult().getRegisterDate());
                    EditUtils.setText(tvRunCardCertificateDate, result.getResult().getRunCardCertificateDate());
                    EditUtils.setText(etCarModel, result.getResult().getModel());
                    if (!TextUtils.isEmpty(result.getResult().getRegisterDate())) {
                        timeStr = result.getResult().getRegisterDate();
                    }
                    fileNoVehicle = result.getResult().getFileNo();
                    ToastUtil.showTextToastCenterLong(MyApplication.getmInstance(), "请仔细核对扫描的车辆信息");
                } else {
                    ToastUtil.showTextToastCenterShort(result.getMessage());
                }

            } else {
                ReadIdCardBean bean = null;
                try {
                    bean = new Gson().fromJson(uploadResult, ReadIdCardBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An empty or unreadable answer is a failed scan.
                if (bean == null) {
                    ToastUtil.showTextToastCenterShort("识别失败!");
                    return;
                }
                // A successful ID scan fills name, ID number and address for the party matching
                // the request code. Only the owner scan keeps a file number.
                if (TextUtils.equals("success", bean.getCode())) {
                    switch (msg.what) {
                        case REQUEST_CODE_IDNO_OWNER:
                            EditUtils.setText(etOwnerName, bean.getResult().getCardName());
                            EditUtils.setText(etOwnerIdNum, bean.getResult().getCardNo());
                            EditUtils.setText(etOwnerAddress, bean.getResult().getCardAddr());
                            fileNoId = bean.getResult().getFileNo();
                            break;
                        case REQUEST_CODE_IDNO_INSURED:
                            EditUtils.setText(etInsuredName, bean.getResult().getCardName());
                            EditUtils.setText(etInsuredIdNum, bean.getResult().getCardNo());
                            EditUtils.setText(etInsuredAddress, bean.getResult().getCardAddr());
                            break;
                        case REQUEST_CODE_IDNO_APPLICANT:
                            EditUtils.setText(etApplicantName, bean.getResult().getCardName());
                            EditUtils.setText(etApplicantIdNum, bean.getResult().getCardNo());
                            EditUtils.setText(etApplicantAddress, bean.getResult().getCardAddr());
                            break;
                    }
                    ToastUtil.showTextToastCenterLong("请仔细核对扫描的身份证信息");
                } else {
                    ToastUtil.showTextToastCenterShort(bean.getMessage());
                }
            }
        }
    };

    /**
     * Runs after a successful save. It does nothing when neither scan produced a file number, and
     * otherwise sends one certificate entry per file number for the vehicle. Both the result and
     * any error are only logged.
     */
    private void bindId2Car(final String vehicleId) {
        if (TextUtils.isEmpty(fileNoId) && TextUtils.isEmpty(fileNoVehicle)) {
            return;
        }
        List<CertBean> list = new ArrayList<CertBean>();
        if (!TextUtils.isEmpty(fileNoId)) {
            CertBean cert = new CertBean();
            cert.setCertName("身份证正面");
            cert.setCertNo(fileNoId);
            cert.setCertType("idcard");
            list.add(cert);
        }

        if (!TextUtils.isEmpty(fileNoVehicle)) {
            CertBean cert = new CertBean();
            cert.setCertName("行驶证主页");
            cert.setCertNo(fileNoVehicle);
            cert.setCertType("drivingLicense");
            list.add(cert);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("certList", list);
        map.put("vehicleId", vehicleId);
        VolleyUtils.requestString(progressDialog, "/vehicle/cert/add/{vehicleId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.w(vehicleId + "绑定成功" + response);
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                LogUtil.w(vehicleId + "绑定失败" + errorMessage);
            }
        }, map);
    }

    /**
     * Maps each tip view to its field name in notifyMap. A dialog appears only when that field has
     * non-empty hint text.
     */
    @OnClick({R.id.dateStartTipTv, R.id.dateEndTipTv, R.id.nationTipTv, R.id.liveAddressTipTv,
            R.id.careerTipTv, R.id.scopeTipTv, R.id.insuredCardDateStartTipTv, R.id.insuredCardDateEndTipTv,
            R.id.insuredNationTipTv, R.id.insuredAddressTipTv, R.id.insuredCareerTipTv, R.id.insuredScopeTipTv,
            R.id.applicantCardDateStartTipTv, R.id.applicantCardDateEndTipTv, R.id.applicantNationTipTv,
            R.id.applicantAddressTipTv, R.id.applicantCareerTipTv, R.id.applicantScopeTipTv})
    void tipMessage(View view) {
        String tipMsg = "";
        switch (view.getId()) {
            case R.id.dateStartTipTv:// 车主证件日期起点
                tipMsg = notifyMap.get("ownerEffectedDate");
                break;
            case R.id.dateEndTipTv:// 车主证件日期终点
                tipMsg = notifyMap.get("ownerExpiredDate");
                break;
            case R.id.nationTipTv:// 车主国籍
                tipMsg = notifyMap.get("ownerNationality");
                break;
            case R.id.liveAddressTipTv:// 车主常住地址
                tipMsg = notifyMap.get("ownerLongAddress");
                break;
            case R.id.careerTipTv:// 车主职业
                tipMsg = notifyMap.get("ownerOccupation");
                break;
            case R.id.scopeTipTv:// 车主经营范围
                tipMsg = notifyMap.get("ownerBusiScope");
                break;
            case R.id.insuredCardDateStartTipTv:// 被保人证件日期起点
                tipMsg = notifyMap.get("insuredEffectedDate");
                break;
            case R.id.insuredCardDateEndTipTv:// 被保人证件日期终点
                tipMsg = notifyMap.get("insuredExpiredDate");
                break;
            case R.id.insuredNationTipTv:// 被保人国籍
                tipMsg = notifyMap.get("insuredNationality");
                break;
            case R.id.insuredAddressTipTv:// 被保人常住地址
                tipMsg = notifyMap.get("insuredLongAddress");
                break;
            case R.id.insuredCareerTipTv:// 被保人职业
                tipMsg = notifyMap.get("insuredOccupation");
                break;
            case R.id.insuredScopeTipTv:// 被保人经营范围
                tipMsg = notifyMap.get("insuredBusiScope");
                break;
            case R.id.applicantCardDateStartTipTv:// 投保人证件日期起点
                tipMsg = notifyMap.get("applicantEffectedDate");
                break;
            case R.id.applicantCardDateEndTipTv:// 投保人证件日期终点
                tipMsg = notifyMap.get("applicantExpiredDate");
                break;
            case R.id.applicantNationTipTv:// 投保人国籍
                tipMsg = notifyMap.get("applicantNationality");
                break;
            case R.id.applicantAddressTipTv:// 投保人常住地址
                tipMsg = notifyMap.get("applicantLongAddress");
                break;
            case R.id.applicantCareerTipTv:// 投保人职业
                tipMsg = notifyMap.get("applicantOccupation");
                break;
            case R.id.applicantScopeTipTv:// 投保人经营范围
                tipMsg = notifyMap.get("applicantBusiScope");
                break;
        }
        if (!TextUtils.isEmpty(tipMsg)) {
            NotifyDialog notifyDialog = new NotifyDialog(this);
            notifyDialog.setMessage(tipMsg);
            notifyDialog.show();
        }
    }

    /**
     * Requests the new-vehicle hint list without parameters and keeps only the messageDesc
     * entries. Like getCarMessage it replaces notifyMap outright, so whichever reply arrives last
     * decides the hints.
     */
    private void getTipMsg() {
        VolleyUtils.requestString(progressDialog, "/vehicle/step/newVehicleInfo", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    JSONArray ja = mJsonObject.getJSONArray("needInputList");
                    notifyMap = new HashMap<>();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        if (jo.has("messageDesc") && !TextUtils.isEmpty(jo.getString("messageDesc"))) {
                            notifyMap.put(jo.getString("inputName"), jo.getString("messageDesc"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Main-thread event handler, found by the greenrobot EventBus method-name convention. On a
     * refresh event it repeats the vehicle-info fetch and form fill of getCarMessage without a
     * progress dialog. A null event or a missing bean does nothing.
     */
    public void onEventMainThread(RefreshInterfaceEvent event) {
        if (event == null) {
            return;
        }
        if (carMessage != null) {
            Map<String, String> map = new HashMap<>();
            map.put("vehicleId", carMessage.getVehicleId());
            VolleyUtils.requestString("/vehicle/step/vehicleInfo/{vehicleId}", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject mJsonObject = new JSONObject(response);
                        JSONArray ja = mJsonObject.getJSONArray("needInputList");
                        Map<String, String> map = new HashMap<String, String>();
                        Map<String, String> displayMap = new HashMap<String, String>();
                        notifyMap = new HashMap<>();
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            map.put(jo.getString("inputName"), "" + jo.getString("inputValue"));
                            displayMap.put(jo.getString("inputName"), "" + jo.getString("displayName"));
                            if (jo.has("messageDesc") && !TextUtils.isEmpty(jo.getString("messageDesc"))) {
                                notifyMap.put(jo.getString("inputName"), jo.getString("messageDesc"));
                            }
                        }
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(map);
                        CarMessageBean downCarMessage = gson.fromJson(jsonStr, CarMessageBean.class);
                        isNewCar = downCarMessage == null || TextUtils.isEmpty(downCarMessage.getLicenseNo());
                        if (isNewCar) {
                            titleView.setTitle("新车未上牌");
                            llLicense.setVisibility(View.GONE);
                            llTransfer.setVisibility(View.GONE);
                        } else {
                            titleView.setTitle("补全车辆信息");
                            llLicense.setVisibility(View.VISIBLE);
                            llTransfer.setVisibility(View.VISIBLE);
                        }
                        if (downCarMessage != null) {
                            etLicenseNo.setText(downCarMessage.getLicenseNo());
                            cbInsuredSimilar2Owner.setChecked(downCarMessage.isInsuredSimilar2Owner());
                            cbApplicantSimilar2Owner.setChecked(downCarMessage.isApplicantSimilar2Owner());
                            cbApplicantSimilar2Insured.setChecked(downCarMessage.isApplicantSimilar2Insured());
                            if ("personnel".equals(downCarMessage.getOwnerGroupType())) {
                                rbOwnerPerson.setChecked(true);
                                llOwnerConnector.setVisibility(View.GONE);
                            } else if ("group".equals(downCarMessage.getOwnerGroupType())) {
                                rbOwnerGroup.setChecked(true);
                                llOwnerConnector.setVisibility(View.VISIBLE);
                                if (map.containsKey("ownerUnitType")) {
                                    selectUnitTypeOwner = new AttributeBean(map.get("ownerUnitType"), displayMap.get("ownerUnitType"));
                                    EditUtils.setText(tvUnitTypeOwner, selectUnitTypeOwner.getAttributeName());
                                }
                            }
                            etOwnerName.setText(downCarMessage.getOwnerName());
                            etOwnerIdNum.setText(downCarMessage.getOwnerIdNo());
                            EditUtils.setText(tvIdNoStartOwner, downCarMessage.getOwnerEffectedDate());
                            EditUtils.setText(tvIdNoEndOwner, downCarMessage.getOwnerExpiredDate());
                            EditUtils.setText(etOwnerConnector, downCarMessage.getOwnerLink());
                            EditUtils.setText(etNationOwner, downCarMessage.getOwnerNationality());
                            EditUtils.setText(etLiveAddressOwner, downCarMessage.getOwnerLongAddress());
                            EditUtils.setText(etCareerOwner, downCarMessage.getOwnerOccupation());
                            EditUtils.setText(etBusinessScopeOwner, downCarMessage.getOwnerBusiScope());
                            EditUtils.setText(etOwnerTel, downCarMessage.getOwnerTelephone());
                            EditUtils.setText(etOwnerAddress, downCarMessage.getOwnerAddress());
                            EditUtils.setText(etVIN, downCarMessage.getFrameNo());
                            EditUtils.setText(etEngineNO, downCarMessage.getEngineNo());
                            if (!TextUtils.isEmpty(downCarMessage.getRegisterDate())) {
                                tvCarRegisterDate.setText(downCarMessage.getRegisterDate());
                                timeStr = downCarMessage.getRegisterDate();
                            }
                            etCarModel.setText(downCarMessage.getModelName());
                            // Same rule as in getCarMessage: usageProperty is matched as an
                            // attribute code in usagePropertyList.
                            AttributeBean usageProperty = findUsageProperty(map.get("usageProperty"));
                            if (usageProperty != null) {
                                selectUsageProperty = usageProperty;
                                tvUsageProperty.setText(selectUsageProperty.getAttributeName());
                            }
                            if (TextUtils.isEmpty(downCarMessage.getTransferDate())) {
                                cbTransfer.setChecked(false);
                            } else {
                                cbTransfer.setChecked(true);
                                timeStrTransfer = downCarMessage.getTransferDate();
                                tvTransferDate.setText(timeStrTransfer);
                            }
                            if ("no".equals(downCarMessage.getMortgage())) {
                                cbMortgage.setChecked(false);
                            } else if ("yes".equals(downCarMessage.getMortgage())) {
                                cbMortgage.setChecked(true);
                                etBeneficiaryPerson.setText(downCarMessage.getBeneficiary());
                                etBeneficiaryNum.setText(downCarMessage.getBenefitRate());
                            }

                            EditUtils.setText(tvRunCardCertificateDate, downCarMessage.getRunCardCertificateDate());

                            if (!TextUtils.isEmpty(downCarMessage.getVehicleCertificateType())) {
                                selectedVehicleCertificateType = new AttributeBean(downCarMessage.getVehicleCertificateType(), displayMap.get("vehicleCertificateType"));
                                tvVehicleCertificateType.setText(selectedVehicleCertificateType.getAttributeName());
                            }
                            EditUtils.setText(etCertificateNo, downCarMessage.getCertificateNo());

                            EditUtils.setText(tvVehicleCertificateDate, downCarMessage.getVehicleCertificateDate());

                            if ("personnel".equals(downCarMessage.getInsuredPersonGroupType())) {
                                tvTypeInsured.setText("个人");
                                insuredPersonSelected(true);
                                customKeyboard.forbiddenSys(etInsuredIdNum);
                            } else if ("group".equals(downCarMessage.getInsuredPersonGroupType())) {
                                tvTypeInsured.setText("团体");
                                insuredPersonSelected(false);
                                customKeyboard.showSys(etInsuredIdNum);
                                etInsuredConnector.setText(downCarMessage.getInsuredLinkName());
                                if (downCarMessage.getInsuredUnitType() != null) {
                                    selectUnitTypeInsured = new AttributeBean(downCarMessage.getInsuredUnitType(), displayMap.get("insuredUnitType"));
                                    EditUtils.setText(tvUnitTypeInsured, selectUnitTypeInsured.getAttributeName());
                                }
                            }
                            EditUtils.setText(etInsuredIdNum, downCarMessage.getInsuredIdNo());
                            EditUtils.setText(etInsuredName, downCarMessage.getInsuredName());
                            EditUtils.setText(etInsuredTel, downCarMessage.getInsuredPhone());
                            EditUtils.setText(etInsuredAddress, downCarMessage.getInsuredAddress());
                            EditUtils.setText(tvIdNoStartInsured, downCarMessage.getInsuredEffectedDate());
                            EditUtils.setText(tvIdNoEndInsured, downCarMessage.getInsuredExpiredDate());

                            EditUtils.setText(etNationInsured, downCarMessage.getInsuredNationality());
                            EditUtils.setText(etLiveAddressInsured, downCarMessage.getInsuredLongAddress());
                            EditUtils.setText(etCareerInsured, downCarMessage.getInsuredOccupation());
                            EditUtils.setText(etBusinessScopeInsured, downCarMessage.getInsuredBusiScope());

                            if ("personnel".equals(downCarMessage.getApplicantPersonGroupType())) {
                                tvTypeApplicant.setText("个人");
                                insurePersonSelected(true);
                                customKeyboard.forbiddenSys(etApplicantIdNum);
                            } else if ("group".equals(downCarMessage.getApplicantPersonGroupType())) {
                                insurePersonSelected(false);
                                tvTypeApplicant.setText("团体");
                                customKeyboard.showSys(etApplicantIdNum);
                                EditUtils.setText(etApplicantConnector, downCarMessage.getApplicantLinkName());
                                if (downCarMessage.getApplicantUnitType() != null) {
                                    selectUnitTypeApplicant = new AttributeBean(downCarMessage.getApplicantUnitType(), displayMap.get("applicantUnitType"));
                                    EditUtils.setText(tvUnitTypeApplicant, selectUnitTypeApplicant.getAttributeName());
                                }
                            }
                            EditUtils.setText(etNationApplicant, downCarMessage.getApplicantNationality());
                            EditUtils.setText(etLiveAddressApplicant, downCarMessage.getApplicantLongAddress());
                            EditUtils.setText(etCareerApplicant, downCarMessage.getApplicantOccupation());
                            EditUtils.setText(etBusinessScopeApplicant, downCarMessage.getApplicantBusiScope());
                            EditUtils.setText(etApplicantIdNum, downCarMessage.getApplicantIdNo());
                            EditUtils.setText(etApplicantName, downCarMessage.getApplicantName());
                            EditUtils.setText(etApplicantTel, downCarMessage.getApplicantPhone());
                            EditUtils.setText(etApplicantAddress, downCarMessage.getApplicantAddress());
                            EditUtils.setText(tvIdNoStartApplicant, downCarMessage.getApplicantEffectedDate());
                            EditUtils.setText(tvIdNoEndApplicant, downCarMessage.getApplicantExpiredDate());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, map);
        }
    }

    /**
     * Unregisters from the event bus so it no longer sends refresh events to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets InputCheckUtils judge the VIN. When it returns true the bean is saved at once. When it
     * returns false, saving happens only if the utility later calls the listener passed in, which
     * calls saveMessage.
     */
    private void engineNum() {
        boolean canContinue = InputCheckUtils.checkVINResultCanContinue(this, etVIN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMessage();
            }
        });
        if (canContinue) {
            saveMessage();
        }
    }
}
