/*
 * Loads a help request's details from "/onekeyhelp/info", shows them according to the entry flow
 * and status, and lets the user edit contact fields, choose a question type, attach up to five
 * images and optionally rate the answer before submitting to "/onekeyhelp/submit". Four lists hold
 * the shared image state. chosenDescPhotoList holds every shown image, both server URLs and local
 * paths. chosenLocalPhotoList holds only local paths still to upload. httpFileNoList and
 * localFileNoList hold file numbers from the server and from uploads. On submit, checkInput either
 * calls commit directly or starts an upload chain. That chain runs one file at a time on a worker
 * thread, and HelpCommitHandler continues it on the looper thread until the last file is sent,
 * then calls commit.
 */
package com.example.common.onekeyhelp.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.QuotationValueBean;
import com.example.common.onekeyhelp.bean.FileBean;
import com.example.common.onekeyhelp.bean.OneKeyHelpInfoBean;
import com.example.common.onekeyhelp.views.CanDeleteImage;
import com.example.common.utils.OrderUtils;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.renmeza.mylibrary.bean.ListDialogModel;
import com.renmeza.mylibrary.bean.User;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.example.common.onekeyhelp.bean.HelpConstants;

/**一键求助 提交页面
 * */
public class OneKeyHelpCommitActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Thumbnail-sized add button; its visibility is driven by refreshDescImgs from the image count
     * and status.
     */
    private LinearLayout llAddImg;
    /**求助图片路径*/
    private List<String> chosenDescPhotoList = new ArrayList<>();
    /**
     * Every entry here is also in chosenDescPhotoList; checkInput uploads these in index order,
     * and deleting a thumbnail removes the path from both lists.
     */
    private List<String> chosenLocalPhotoList=new ArrayList<>();//本地照片地址
    /**
     * File numbers of images already on the server; sent back in "questionPic" unless their
     * thumbnail was deleted.
     */
    private List<String> httpFileNoList=new ArrayList<>();
    /**
     * File numbers returned by uploads of chosenLocalPhotoList, appended in upload order; cleared
     * at each submit attempt.
     */
    private List<String> localFileNoList=new ArrayList<>();
    private TextView tvOwnerName;
    private TextView tvLicenseNo;
    private TextView tvVin;
    private EditText etConnectorTel;
    private EditText etConnectorName;
    private TextView tvTotalAmount;
    private LinearLayout llStartTimeCommercial;
    private TextView tvStartTimeCommercial;
    private LinearLayout llStartTimeCompulsory;
    private TextView tvStartTimeCompulsory;
    private TextView tvOrderNo;
    private TextView tvOrderStatus;
    private TextView tvImgNum;
    private EditText etComments;
    private LinearLayout llQuotationInfo;
    private LinearLayout llOrderInfo;
    private LinearLayout llFankui;
    private LinearLayout llImagesDesc;
    /**求助描述*/
    private EditText etDesc;
    private TextView tvDesc;
    private TextView tvFankui;
    /**反馈图片*/
    private LinearLayout llFankuiImgs;
    /**评价*/
    private LinearLayout llScore;
    /**求助流程标识 1、2、3*/
    private int flowFlag;
    /**
     * Decides whether tapping the add button opens the picker directly or first offers the
     * screen-capture option.
     */
    private boolean isFromList;//是否是列表页跳过来的
    private LinearLayout llFankuiDetail;
    private LinearLayout llFankuiImage;
    private LinearLayout llQuestionImages;
    private AppCompatRatingBar ratingBar;
    private LinearLayout llBottom;
    private Button btnCancel;
    private Button btnCommit;
    /**求助ID*/
    private String helpId;
    /**车辆ID*/
    private String vehicleId;
    /**报价ID*/
    private String quotationId;
    /**订单ID*/
    private String orderId;
    /**求助状态，"4"时只读*/
    private String helpStatus = "1";
    private LinearLayout llQuestionDesc;
    /**问题类型*/
    private TextView tvQuestionType;
    /**
     * Set only when the info request succeeds; checkInput and commit read it when the score
     * section is visible.
     */
    private OneKeyHelpInfoBean mOneKeyHelpInfoBean;
    /**
     * Receives upload results from the worker thread so the chain and commit run on the thread
     * that created it.
     */
    private HelpCommitHandler handler;
    /**
     * Image path passed in by the caller under "path"; saveLastPageImg adds it as a removable
     * local image.
     */
    private String lastPageImagePath;
    /**
     * Row index passed by the list page, default -1, returned in the result intent after a
     * successful submit.
     */
    private int position;
    private QuotationValueBean questionInfo;
    private QuotationValueBean workTypeInfo;
    /**问题类型列表*/
    private List<AttributeBean> workTypeList;
    /**选中的问题类型*/
    private AttributeBean selectWorkType;
    /**
     * Read from the "insuerId" extra and sent under that same key in commit.
     */
    private String insureId;
    private String regionCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_key_help_commit;
    }

    @Override
    protected void initView() {
        llAddImg = (LinearLayout) findViewById(R.id.ll_add_img);
        // Fits five thumbnails in a row. Example: with a 1080 px window, if 110 dp maps to 330 px
        // and 10 dp to 30 px, then (1080 - 330) / 5 - 30 = 120 px square.
        int childWidth=(SociaxUIUtils.getWindowWidth(this)-SociaxUIUtils.dip2px(this,110))/5-SociaxUIUtils.dip2px(this,10);
        llAddImg.setLayoutParams(new LinearLayout.LayoutParams(childWidth,childWidth));
        llAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From the list page the picker opens at once; otherwise a two-item dialog
                // appears, where position 0 opens the picker and any other position adds
                // lastPageImagePath.
                if (isFromList){
                    jump2ChoosePhoto();
                }else {
                    List<ListDialogModel> list=new ArrayList<>();
                    list.add(new ListDialogModel(1,"从相册选择"));
                    list.add(new ListDialogModel(2,"截取当前屏幕"));
                    ListDialog dialog=new ListDialog(OneKeyHelpCommitActivity.this);
                    dialog.setData(list);
                    dialog.setOnListDialogItemClickListener(null, new ListDialog.OnListDialogItemClickListener() {
                        @Override
                        public void onListDialogItemClickListener(int pos) {
                            if (pos==0){
                                jump2ChoosePhoto();
                            }else {
                                saveLastPageImg();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        tvOwnerName = (TextView) findViewById(R.id.tv_owner_name);
        tvLicenseNo = (TextView) findViewById(R.id.tv_license_no);
        tvVin = (TextView) findViewById(R.id.tv_vin);
        etConnectorTel = (EditText) findViewById(R.id.et_connector_tel);
        etConnectorName = (EditText) findViewById(R.id.et_connector_name);
        tvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        llStartTimeCommercial = (LinearLayout) findViewById(R.id.ll_start_time_commercial);
        tvStartTimeCommercial = (TextView) findViewById(R.id.tv_start_time_commercial);
        llStartTimeCompulsory = (LinearLayout) findViewById(R.id.ll_start_time_compulsory);
        tvStartTimeCompulsory = (TextView) findViewById(R.id.tv_start_time_compulsory);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvImgNum = (TextView) findViewById(R.id.tv_img_num);
        etComments = (EditText) findViewById(R.id.et_comments);
        llQuotationInfo = (LinearLayout) findViewById(R.id.ll_quotation_info);
        llOrderInfo = (LinearLayout) findViewById(R.id.ll_order_info);
        llFankui = (LinearLayout) findViewById(R.id.ll_fankui);
        llImagesDesc = (LinearLayout) findViewById(R.id.ll_images_desc);
        etDesc = (EditText) findViewById(R.id.et_desc);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvFankui = (TextView) findViewById(R.id.tv_fankui);
        llFankuiImgs = (LinearLayout) findViewById(R.id.ll_fankui_imgs);
        llScore = (LinearLayout) findViewById(R.id.ll_score);
        llFankuiDetail = (LinearLayout) findViewById(R.id.ll_fankui_detail);
        llFankuiImage = (LinearLayout) findViewById(R.id.ll_fankui_image);
        llQuestionImages = (LinearLayout) findViewById(R.id.ll_question_images);
        ratingBar =findViewById(R.id.ratingBar);
        llBottom =findViewById(R.id.ll_bottom);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        llQuestionDesc=findViewById(R.id.ll_question_desc);
        tvQuestionType=findViewById(R.id.tv_question_type);
        // This activity handles clicks on the question type, cancel and commit views in onClick.
        EditUtils.setViewsClick(this,tvQuestionType,btnCancel,btnCommit);
        // Handler() binds to the looper of the thread running initView, so messages sent from the
        // upload thread are handled there.
        handler=new HelpCommitHandler(new WeakReference<OneKeyHelpCommitActivity>(this));

    }

    /**
     * Adds lastPageImagePath to both the shown list and the upload list and inserts a deletable
     * thumbnail, then refreshes the counter and add button.
     */
    private void saveLastPageImg() {

        chosenDescPhotoList.add(lastPageImagePath);
        chosenLocalPhotoList.add(lastPageImagePath);
        final CanDeleteImage canDeleteImage=new CanDeleteImage(this);
        canDeleteImage.setImageResource(lastPageImagePath);
        canDeleteImage.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llImagesDesc.removeView(canDeleteImage);
                // List.remove(Object) drops only the first equal entry, so a path added twice
                // needs two deletions.
                chosenDescPhotoList.remove(lastPageImagePath);
                chosenLocalPhotoList.remove(lastPageImagePath);
                refreshDescImgs();
            }
        });
        // Inserting at childCount - 1 keeps the existing last child of the row at the end.
        llImagesDesc.addView(canDeleteImage,llImagesDesc.getChildCount()-1);
        refreshDescImgs();
    }

    private void jump2ChoosePhoto() {
        // Caps attachments at five; with three already chosen the picker is limited to two more.
        if (chosenDescPhotoList.size() >= 5) {
            ToastUtil.showTextToastCenterShort("最多支持五张照片");
        } else {
            Intent intent=new Intent(this, PhotoPickerActivity.class);
            PhotoPickerIntent.setPhotoCount(intent, 5-chosenDescPhotoList.size());
            PhotoPickerIntent.setShowCamera(intent,true);
            PhotoPickerIntent.setFinishAfterPhoto(intent,false);
            startActivityForResult(intent, HelpConstants.CHOOSE_PHOTO);
        }
    }

    @Override
    protected void initIntentData() {
        Intent intent=getIntent();
        // Extras are read with defaults: flowFlag falls back to FROM_QUOTATION and position to -1;
        // missing string extras stay null and are skipped by the isEmpty checks in getInfo and
        // commit.
        isFromList=intent.getBooleanExtra("isFromList",false);
        helpId=intent.getStringExtra("helpId");
        flowFlag=intent.getIntExtra("flowFlag",HelpConstants.FROM_QUOTATION);
        vehicleId=intent.getStringExtra("vehicleId");
        quotationId=intent.getStringExtra("quotationId");
        orderId=intent.getStringExtra("orderId");
        helpStatus=intent.getStringExtra("status");
        lastPageImagePath=intent.getStringExtra("path");
        position=intent.getIntExtra("position",-1);
        insureId=intent.getStringExtra("insuerId");
        regionCode=intent.getStringExtra("regionCode");
        // An image handed over by a non-list caller is attached immediately as a local image to
        // upload.
        if (!isFromList&&!TextUtils.isEmpty(lastPageImagePath)){
            saveLastPageImg();
        }
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Contact fields are prefilled from the stored user and later overwritten by phone and
        // name from the info response.
        User user=AccountManager.readUser();
        EditUtils.setText(etConnectorTel,user.getTelephone());
        EditUtils.setText(etConnectorName,user.getName());
        // The flow decides which sections show: quotation and order info for FROM_ORDER_RESULT,
        // quotation only for FROM_QUOTATION_RESULT, neither for FROM_QUOTATION.
        switch (flowFlag){
            case HelpConstants.FROM_QUOTATION:
                llQuotationInfo.setVisibility(View.GONE);
                llOrderInfo.setVisibility(View.GONE);
                break;
            case HelpConstants.FROM_QUOTATION_RESULT:
                llQuotationInfo.setVisibility(View.VISIBLE);
                llOrderInfo.setVisibility(View.GONE);

                break;
            case HelpConstants.FROM_ORDER_RESULT:
                llQuotationInfo.setVisibility(View.VISIBLE);
                llOrderInfo.setVisibility(View.VISIBLE);
                break;
        }
        // Guard needed because getStringExtra returns null when "status" is absent, and switching
        // on a null String throws; the layout defaults then stay in effect.
        if (!TextUtils.isEmpty(helpStatus)) {
            switch (helpStatus){
                case "1":
                    etDesc.setVisibility(View.VISIBLE);
                    tvDesc.setVisibility(View.GONE);
                    llScore.setVisibility(View.GONE);
                    llFankui.setVisibility(View.GONE);
                    llAddImg.setVisibility(View.VISIBLE);
                    etConnectorTel.setEnabled(true);
                    etConnectorName.setEnabled(true);
                    break;
                case "2":
                    etDesc.setVisibility(View.VISIBLE);
                    tvDesc.setVisibility(View.GONE);
                    llScore.setVisibility(View.GONE);
                    llFankui.setVisibility(View.VISIBLE);
                    llAddImg.setVisibility(View.VISIBLE);
                    etConnectorTel.setEnabled(true);
                    etConnectorName.setEnabled(true);
                    break;
                case "3":
                    etDesc.setVisibility(View.VISIBLE);
                    tvDesc.setVisibility(View.GONE);
                    llScore.setVisibility(View.GONE);
                    llFankui.setVisibility(View.VISIBLE);
                    llAddImg.setVisibility(View.VISIBLE);
                    etConnectorTel.setEnabled(true);
                    etConnectorName.setEnabled(true);
                    break;
                // Read-only mode: text description instead of editor, no add button, feedback and
                // score shown, contact fields disabled.
                case "4":
                    etDesc.setVisibility(View.GONE);
                    tvDesc.setVisibility(View.VISIBLE);
                    llAddImg.setVisibility(View.GONE);
                    llFankui.setVisibility(View.VISIBLE);
                    llScore.setVisibility(View.VISIBLE);
                    etConnectorTel.setEnabled(false);
                    etConnectorName.setEnabled(false);
                    break;
            }
        }
        // Runs after the visibility setup so the response handler can rely on helpStatus when
        // deciding delete buttons and image visibility.
        getInfo();

    }

    /**获取求助详情*/
    private void getInfo() {
        Map<String,String> map=new HashMap<>();
        // Sends the same identifiers as commit except insuerId and regionCode; empty identifiers
        // are left out.
        map.put("flowFlag",String.valueOf(flowFlag));
        if (!TextUtils.isEmpty(helpId)){
            map.put("helpId",helpId);
        }
        if (!TextUtils.isEmpty(vehicleId)){
            map.put("vehicleId",vehicleId);
        }
        if (!TextUtils.isEmpty(quotationId)){
            map.put("quotationId",quotationId);
        }
        if (!TextUtils.isEmpty(orderId)){
            map.put("orderId",orderId);
        }
        VolleyUtils.requestString(progressDialog, "/onekeyhelp/info", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String resultJson) {
                // The response is mapped straight onto OneKeyHelpInfoBean, and all later reads
                // come from its onekeyHelp part.
                mOneKeyHelpInfoBean =new Gson().fromJson(resultJson,OneKeyHelpInfoBean.class);
                OneKeyHelpInfoBean.OnekeyHelpBean helpBean=mOneKeyHelpInfoBean.getOnekeyHelp();
                EditUtils.setText(tvOwnerName,helpBean.getOwnerName());
                EditUtils.setText(tvLicenseNo,helpBean.getLicenseNo());
                EditUtils.setText(tvVin,helpBean.getVin());
                EditUtils.setText(etConnectorTel,helpBean.getPhone());
                EditUtils.setText(etConnectorName,helpBean.getName());
                EditUtils.setText(tvTotalAmount, FormatUtils.formatRMB(helpBean.getTotalPremium()));
                EditUtils.setTextWithControlView(llStartTimeCommercial,tvStartTimeCommercial,helpBean.getCommercialStartDate());
                EditUtils.setTextWithControlView(llStartTimeCompulsory,tvStartTimeCompulsory,helpBean.getCompulsoryStartDate());
                EditUtils.setText(tvOrderNo,helpBean.getOrderId());
                EditUtils.setText(tvOrderStatus,helpBean.getOrderStatusName());
                // Both description views get the question text; questionInfo's default value below
                // replaces it when present.
                EditUtils.setText(etDesc,helpBean.getQuestion());
                EditUtils.setText(tvDesc, helpBean.getQuestion());
                EditUtils.setTextWithControlView(llFankuiDetail,tvFankui,helpBean.getAnswer());
                // The question image area is hidden only when there are no server images and
                // status is "4"; otherwise it stays visible so images can be added.
                if (helpBean.getQuestionFileList()==null||helpBean.getQuestionFileList().size()==0){
                    if (TextUtils.equals(helpStatus,"4")){
                        llQuestionImages.setVisibility(View.GONE);
                    }else {
                        llQuestionImages.setVisibility(View.VISIBLE);
                    }
                }else {
                    llQuestionImages.setVisibility(View.VISIBLE);
                }
                if (helpBean.getQuestionFileList()!=null){
                    //求助图片
                    for (int i=helpBean.getQuestionFileList().size()-1;i>=0;i--){
                        final FileBean fileBean=helpBean.getQuestionFileList().get(i);
                        httpFileNoList.add(0,fileBean.getFileNo());
                        // Server URLs count toward the five-image limit but are not added to
                        // chosenLocalPhotoList, so they are never uploaded again.
                        chosenDescPhotoList.add(fileBean.getFileUrl());
                        final CanDeleteImage canDeleteImage=new CanDeleteImage(OneKeyHelpCommitActivity.this);
                        canDeleteImage.setImageResource(fileBean.getFileUrl());
                        if (TextUtils.equals(helpStatus,"4")){
                            canDeleteImage.canNotDelete();
                        }else {
                            canDeleteImage.setDeleteListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    llImagesDesc.removeView(canDeleteImage);
                                    // Deleting a server image drops its file number so it is left
                                    // out of "questionPic" on submit.
                                    httpFileNoList.remove(fileBean.getFileNo());
                                    chosenDescPhotoList.remove(fileBean.getFileUrl());
                                    refreshDescImgs();
                                }
                            });
                        }
                        llImagesDesc.addView(canDeleteImage,llImagesDesc.getChildCount()-1);
                    }
                    refreshDescImgs();
                }
                if (helpBean.getFeedbackFileList()==null||helpBean.getFeedbackFileList().size()==0){
                    llFankuiImage.setVisibility(View.GONE);
                }else {
                    llFankuiImage.setVisibility(View.VISIBLE);
                    // Feedback images are display-only and go into their own row, again before its
                    // last child.
                    for (FileBean fileBean:helpBean.getFeedbackFileList()){
                        CanDeleteImage canDeleteImage=new CanDeleteImage(OneKeyHelpCommitActivity.this);
                        canDeleteImage.setImageResource(fileBean.getFileUrl());
                        canDeleteImage.canNotDelete();
                        llFankuiImgs.addView(canDeleteImage,llFankuiImgs.getChildCount()-1);
                    }
                }
                // Once scored, the rating bar becomes an indicator, the comment is locked and the
                // bottom buttons are hidden, so this screen offers no resubmit.
                if (helpBean.hasScored()){
                    ratingBar.setIsIndicator(true);
                    ratingBar.setRating(helpBean.getScore());
                    etComments.setEnabled(false);
                    EditUtils.setTextWithControlView(etComments,etComments,helpBean.getCommentOpinion());
                    llBottom.setVisibility(View.GONE);
                }else {
                    llBottom.setVisibility(View.VISIBLE);
                }
                questionInfo=helpBean.getQuestionInfo();
                workTypeInfo=helpBean.getWorkTypeInfo();
                // An empty type list shows a toast and leaves selectWorkType null, which later
                // blocks submission in checkInput.
                if (workTypeInfo!=null){
                    workTypeList=workTypeInfo.getValueCollection();
                    if (workTypeList==null||workTypeList.size()==0){
                        ToastUtil.showTextToastCenterShort("获取问题类型列表失败");
                    }else {
                        // The preselected type is whatever OrderUtils finds for the default value;
                        // only a non-null match fills the type label.
                        selectWorkType= OrderUtils.findDefaultInList(false,
                                workTypeList,workTypeInfo.getDefaultValue());
                        if (selectWorkType!=null){
                            EditUtils.setText(tvQuestionType,selectWorkType.getAttributeName());
                        }
                    }
                }
                // controlQuestionDesc runs only when questionInfo exists, after selectWorkType has
                // been resolved above.
                if (questionInfo!=null){
                    EditUtils.setText(tvDesc,questionInfo.getDefaultValue());
                    EditUtils.setText(etDesc,questionInfo.getDefaultValue());
                    controlQuestionDesc();
                }

            }
        },map);
    }

    /**
     * Expects questionInfo to be set. Example: with relation values ["A", "B"], a selected code
     * "B" shows the description row and "C" hides it; empty relations or no selection also hide
     * it.
     */
    private void controlQuestionDesc() {
        if (questionInfo.getRelationValue()!=null&&questionInfo.getRelationValue().size()>0&&selectWorkType!=null){
            if (questionInfo.getRelationValue().contains(selectWorkType.getAttributeCode())){
                llQuestionDesc.setVisibility(View.VISIBLE);
            }else {
                llQuestionDesc.setVisibility(View.GONE);
            }
        }else {
            llQuestionDesc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with data is handled; other request codes and
        // cancellations are ignored.
        if (resultCode==RESULT_OK&&requestCode==HelpConstants.CHOOSE_PHOTO&&data!=null){//选取图片
            ArrayList<String> photos =data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos.size()>0){
                // Backwards iteration with insertion before the last child, the same pattern as
                // the server images; every picked path becomes both a shown and an upload entry.
                for (int i=photos.size()-1;i>=0;i--){
                    final String localUri =photos.get(i);
                    chosenDescPhotoList.add(localUri);
                    chosenLocalPhotoList.add(localUri);
                    final CanDeleteImage canDeleteImage=new CanDeleteImage(this);
                    canDeleteImage.setImageResource(localUri);
                    canDeleteImage.setDeleteListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            llImagesDesc.removeView(canDeleteImage);
                            chosenDescPhotoList.remove(localUri);
                            chosenLocalPhotoList.remove(localUri);
                            refreshDescImgs();
                        }
                    });
                    llImagesDesc.addView(canDeleteImage,llImagesDesc.getChildCount()-1);
                }
                refreshDescImgs();
            }
        }
    }

    /**
     * Example: four images with status "1" shows "4/ 5" and keeps the add button; a fifth image or
     * status "4" hides it.
     */
    private void refreshDescImgs(){
        //控制添加图片按钮显示，显示图片个数
        if (chosenDescPhotoList.size()<5&&!TextUtils.equals("4",helpStatus)){
            llAddImg.setVisibility(View.VISIBLE);
        }else {
            llAddImg.setVisibility(View.GONE);
        }
        tvImgNum.setText(String.format("%d/ 5",chosenDescPhotoList.size()));
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if (id==R.id.btn_cancel){
            finish();
        }else if (id==R.id.btn_commit){
            checkInput();
        }else if (id==R.id.tv_question_type){
            // The dialog lists workTypeList and receives the tapped view; a pick replaces
            // selectWorkType and re-evaluates whether the description row is needed.
            ListDialog dialog=new ListDialog(this);
            dialog.setData(workTypeList);
            dialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    selectWorkType=workTypeList.get(position);
                    controlQuestionDesc();
                }
            });
            dialog.show();
        }
    }

    private void checkInput() {
        // Contact fields are required except in read-only status "4"; an empty field returns early
        // when isEditNull reports it.
        if (!TextUtils.equals("4",helpStatus)){
            if (EditUtils.isEditNull(etConnectorTel,etConnectorName)){
                return;
            }
        }
        // A comment without a star rating is rejected only while the score section is shown and no
        // score exists yet; a rating alone or an empty comment passes.
        if (llScore.getVisibility()==View.VISIBLE){
            if (!mOneKeyHelpInfoBean.getOnekeyHelp().hasScored()&&etComments.getText().toString().trim().length()>0){
                if (ratingBar.getRating()==0){
                    ToastUtil.showTextToastCenterShort("请打分");
                    return;
                }
            }
        }
        // Cleared so a retry after a failed upload starts again from the first local image without
        // duplicating file numbers.
        localFileNoList.clear();
        if (selectWorkType==null){
            ToastUtil.showTextToastCenterShort("请选择问题类型");
        }else if (llQuestionDesc.getVisibility()==View.VISIBLE&&EditUtils.isEditNull(etDesc)){
        }else {
            // With local images, commit is reached only through the handler after the last upload
            // succeeds; otherwise it is called directly behind a progress dialog.
            if (chosenLocalPhotoList.size()>0){
                uploadImage(0,chosenLocalPhotoList.get(0));
            }else {
                DialogUtils.setMessage(progressDialog,"提交中");
                showProgressDialog();
                commit();
            }
        }
    }



    /**
     * Builds the submit form from the identifiers, contact fields, selected type, optional
     * description, joined file numbers and optional rating, then posts it.
     */
    private void commit() {
        Map<String,String> map=new HashMap<>();
        map.put("flowFlag",String.valueOf(flowFlag));
        if (!TextUtils.isEmpty(helpId)){
            map.put("helpId",helpId);
        }
        if (!TextUtils.isEmpty(vehicleId)){
            map.put("vehicleId",vehicleId);
        }
        if (!TextUtils.isEmpty(quotationId)){
            map.put("quotationId",quotationId);
        }
        if (!TextUtils.isEmpty(orderId)){
            map.put("orderId",orderId);
        }
        if (!TextUtils.isEmpty(insureId)){
            map.put("insuerId",insureId);
        }
        if (!TextUtils.isEmpty(regionCode)){
            map.put("regionCode",regionCode);
        }
        map.put("phone",etConnectorTel.getText().toString().trim());
        map.put("name",etConnectorName.getText().toString().trim());
        // selectWorkType is non-null here because checkInput refuses to continue without it.
        map.put("workType",selectWorkType.getAttributeCode());
        // The description is sent only while its row is visible, matching the check in checkInput.
        if (llQuestionDesc.getVisibility()==View.VISIBLE){
            map.put("question",etDesc.getText().toString().trim());
        }
        List<String> fileNoList=new ArrayList<>();
        // Server numbers come before uploaded ones. Example: httpFileNoList [F1] and
        // localFileNoList [F2, F3] give "F1,F2,F3", and the key is omitted when both are empty.
        fileNoList.addAll(httpFileNoList);
        fileNoList.addAll(localFileNoList);
        if (fileNoList.size()>0){
            StringBuilder builder=new StringBuilder();
            for (int i=0;i<fileNoList.size();i++){
                if (i==fileNoList.size()-1){
                    builder.append(fileNoList.get(i));
                }else {
                    builder.append(fileNoList.get(i)).append(",");
                }
            }
            map.put("questionPic",builder.toString());
        }
        // A score is sent only for a shown, not-yet-scored request with a rating above zero, and
        // the comment only together with that score.
        if (llScore.getVisibility()==View.VISIBLE){
            if (!mOneKeyHelpInfoBean.getOnekeyHelp().hasScored()&&ratingBar.getRating()>0){
                map.put("score",String.valueOf(ratingBar.getRating()));
                if (etComments.getText().toString().trim().length()>0){
                    map.put("commentOpinion", etComments.getText().toString().trim());
                }
            }
        }
        VolleyUtils.requestString(btnCommit, "/onekeyhelp/submit", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String resultJson) {
                dismissProgressDialog();
                // A caller that came from the list gets RESULT_OK with the original position so it
                // can update that row.
                if (isFromList){
                    Intent intent=new Intent();
                    intent.putExtra("position",position);
                    setResult(RESULT_OK,intent);
                }
                OneKeyHelpCommitActivity.this.finish();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                dismissProgressDialog();
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        },map);
    }

    /**
     * Uploads chosenLocalPhotoList entry "position" and reports the result to the handler; a null
     * or missing file stops the chain with a toast before any request.
     */
    private synchronized void uploadImage(final int position, final String uri) {
        if (uri==null||!new File(uri).exists()){
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
            dismissProgressDialog();
            return;
        }
        // Ensures a dialog exists before its message is set, since this method can run without
        // going through checkInput's showProgressDialog.
        if (progressDialog==null){
            progressDialog=new ProgressDialog(this);
        }
        DialogUtils.setMessage(progressDialog,"提交中");
        showProgressDialog();
        // The upload call blocks, so it runs on a new thread; only the message or posted runnable
        // touches the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result= VolleyUtils.uploadImage("/file/upload",
                            new File(uri),
                            null, "questionType");
                    // what=1 marks an upload result, and arg1 carries the index so the handler
                    // knows which file finished.
                    Message message=handler.obtainMessage();
                    message.obj=result;
                    message.what=1;
                    message.arg1=position;
                    message.sendToTarget();

                } catch (IOException e) {
                    e.printStackTrace();
                    // Posted to the handler so the dialog and toast are updated on the handler's
                    // thread rather than the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showTextToastCenterShort("上传错误，请重试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive; messages arriving after it is collected are dropped.
     */
    private static class HelpCommitHandler extends Handler {
        private final WeakReference<OneKeyHelpCommitActivity> weakReference;

        HelpCommitHandler(WeakReference<OneKeyHelpCommitActivity> weakReference){
            this.weakReference=weakReference;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OneKeyHelpCommitActivity activity=weakReference.get();
            if (activity==null){
                return;
            }
            if (msg.what==1){
                String result= (String) msg.obj;
                int position=msg.arg1;
                try {
                    JSONObject jo=new JSONObject(result);
                    // The "success" field, read as a string, must equal "true"; any other value or
                    // malformed JSON ends the chain with an error toast and keeps the numbers
                    // gathered so far until the next checkInput clears them.
                    if ("true".equals(jo.getString("success"))){
                        String fileNo=jo.getJSONObject("result").getString("fileNo");
                        activity.localFileNoList.add(fileNo);
                        // Example with three local images: after index 0 succeeds, the call
                        // uploads index 1 because ++position increments before get(position) is
                        // evaluated; after index 2 succeeds, commit runs.
                        if (position==activity.chosenLocalPhotoList.size()-1){
                            activity.commit();
                        }else {
                            activity.uploadImage(++position,activity.chosenLocalPhotoList.get(position));
                        }
                    }else {
                        activity.dismissProgressDialog();
                        ToastUtil.showTextToastCenterShort("上传错误，请重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.dismissProgressDialog();
                    ToastUtil.showTextToastCenterShort("上传错误，请重试");
                }
            }
        }
    }
}
