/*
 * Shows a three-page image guide in a ViewPager and routes the user onward when it ends.
 * GuideAdapter builds each page as an ImageView from bmpData. Tapping the first two pages scrolls
 * forward. Tapping the last page stores the "guide" preference, recycles the bitmaps and calls
 * jumpPage, which picks the next activity and finishes this one. onDestroy detaches the adapter
 * before dropping the bitmap list and the pager reference.
 */
package com.example.common.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.common.R;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.PreferenceUtils;
import com.renmeza.mylibrary.bean.User;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    private int beforePage = 0;
    private ViewPager viewPager;
    /**
     * Page count reported to the pager; instantiateItem only has cases for positions 0 to 2, so a
     * larger value would give pages with no image or click handler.
     */
    private final int GUIDE_COUNT = 3;
    /**
     * Page bitmaps indexed by page position; it must hold at least three entries before the pager
     * requests pages, since instantiateItem reads get(position) directly.
     */
    private ArrayList<Bitmap> bmpData;


    @Override
    protected int getLayoutId() {
        return R.layout.guide;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is detached before the bitmap list and pager are released, so no page can be
        // rebuilt from the cleared list.
        viewPager.setAdapter(null);
        if (null!=bmpData){
            bmpData.clear();
        }
        bmpData = null;
        viewPager = null;
    }

    private class GuideAdapter extends PagerAdapter {
        Context mContext;

        GuideAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return GUIDE_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            container.removeView(imageView);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Pages 0 and 1 smooth-scroll to the next page on tap; only the last page leaves the
            // guide, and any other position falls to default with a blank view.
            switch (position) {
                case 0:
                    imageView.setImageBitmap(bmpData.get(0));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                      viewPager.setCurrentItem(1, true);
                        }
                    });
                    break;
                case 1:
                    imageView.setImageBitmap(bmpData.get(1));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewPager.setCurrentItem(2, true);
                        }
                    });
                    break;
                case 2:
                    imageView.setImageBitmap(bmpData.get(2));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreferenceUtils.setPrefBoolean(GuideActivity.this, "guide", true);
                            // Each live bitmap is recycled here because jumpPage finishes the
                            // activity, so no page draws them again; recycling frees their pixel
                            // memory at once.
                            for (int i=0;i<bmpData.size();i++){
                                Bitmap bmp =bmpData.get(i);
                                if(bmp!=null&&!bmp.isRecycled())   //如果没有解收
                                {
                                    bmp.recycle();   //回收图片所占的内存
                                }
                            }

                            jumpPage();
                        }
                    });
                    break;
                default:
                    break;
            }
            // The view must be in the container before it is returned, or the pager would track a
            // page key that is never shown.
            container.addView(imageView);
            return imageView;
        }

    }

    /**
     * With the intent extra "AD" true it opens AdActivity regardless of login; otherwise a stored
     * user with step "success" goes to the home screen, "verify" goes to VerifyActivity, and a
     * null user or any other step goes to LoginActivity.
     */
    public void jumpPage() {
        Intent intent = new Intent();
        if (getIntent().getBooleanExtra("AD", false)) {
            intent.setClassName(getPackageName(), getPackageName() + ".view.main.AdActivity");
        } else {
            User user = AccountManager.readUser();
            if (user != null && "success".equals(user.getLoginStep())) {
                // One specific package name uses HomeActivity as its home screen; every other
                // package uses MainActivity.
                if ("com.alvalia.rb".equals(getPackageName()))
                    intent.setClassName(getPackageName(), getPackageName() + ".HomeActivity");
                else
                    intent.setClassName(getPackageName(), getPackageName() + ".MainActivity");

                // If the home activity is already on the back stack, the activities above it are
                // cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (user != null && "verify".equals(user.getLoginStep())) {
                intent.setClassName(getPackageName(), getPackageName() + ".view.main.VerifyActivity");
            } else {
                intent.setClassName(getPackageName(), getPackageName() + ".view.main.LoginActivity");
                intent.putExtra("canBack", false);
            }
        }
        startActivity(intent);
        // The transition override has to follow startActivity; finish then removes the guide so
        // Back does not return to it.
        overridePendingTransition(R.anim.fade, R.anim.hold);
        finish();
    }

}
