/*
 * Shows the device's images in a grid, optionally with a camera cell at position 0, lets the user
 * select up to a limit and returns the chosen file paths. onCreate reads options from the intent
 * and loads images from MediaStore once read permission is granted. A click on a grid cell reaches
 * onClick, which either launches the camera through ImageCaptureManager or toggles a photo after
 * OnItemCheck approves it. The adapter holds both the photo list and the selection list, and the
 * done button or auto-finish returns the selected paths. A photo taken with the camera is inserted
 * at the front and selected if the limit allows.
 */
package com.renmeza.definelibrary.photopicker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.photopicker.entity.Photo;
import com.renmeza.definelibrary.photopicker.event.OnItemCheckListener;
import com.renmeza.definelibrary.photopicker.event.OnPhotoClickListener;
import com.renmeza.definelibrary.photopicker.event.Selectable;
import com.renmeza.definelibrary.photopicker.utils.ImageCaptureManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册照片(可先拍照)。参数由PhotoPickerIntent写入; 选好后以"SELECTED_PHOTOS"
 * (照片路径的ArrayList)返回RESULT_OK。
 */
public class PhotoPickerActivity extends AppCompatActivity implements OnPhotoClickListener, OnItemCheckListener {
    /**
     * Request codes that route permission and camera results back to the matching callbacks.
     */
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_TAKE_PHOTO = 2;
    /**
     * From API level 33, reading images needs READ_MEDIA_IMAGES; earlier versions use
     * READ_EXTERNAL_STORAGE.
     */
    private static final String READ_IMAGES = Build.VERSION.SDK_INT >= 33
            ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;

    private int maxCount;
    private boolean showCamera;
    private boolean finishAfterPhoto;
    private boolean showGif;
    private int column;
    private TextView tvDone;
    private PhotoGridAdapter adapter;
    private ImageCaptureManager captureManager;
    /**
     * Path of the file the camera writes to. It is saved in onSaveInstanceState so it survives the
     * activity being recreated while the camera app is in front.
     */
    private String currentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        // Defaults when extras are absent: 9 photos, camera cell shown, no auto-finish, GIFs
        // hidden, 3 columns.
        maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        showCamera = getIntent().getBooleanExtra("SHOW_CAMERA", true);
        finishAfterPhoto = getIntent().getBooleanExtra("FINISH_AFTER_PHOTO", false);
        showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        column = getIntent().getIntExtra("column", 3);
        captureManager = new ImageCaptureManager(this);
        // Restores a pending camera file path after recreation, so onActivityResult can still find
        // the new photo.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDone = (TextView) findViewById(R.id.tv_done);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPhotos(adapter.getSelectedPhotos());
            }
        });
        RecyclerView rvPhotos = (RecyclerView) findViewById(R.id.rv_photos);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, column));
        adapter = new PhotoGridAdapter();
        rvPhotos.setAdapter(adapter);
        // Starts the label at zero selected and disables the button until something is chosen.
        updateDoneText();

        List<String> permissions = new ArrayList<>();
        // Only permissions not yet held are requested. If all are held, photos load at once.
        if (ContextCompat.checkSelfPermission(this, READ_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(READ_IMAGES);
        }
        if (showCamera && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (permissions.isEmpty()) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only read access decides whether photos load, so a refused camera permission still
            // lets the grid fill.
            if (ContextCompat.checkSelfPermission(this, READ_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                loadPhotos();
            } else {
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 按添加时间从新到旧读出相册里的照片
     */
    private void loadPhotos() {
        // Reads id, file path and MIME type, newest first by DATE_ADDED. The column indexes 0, 1
        // and 2 below follow this projection order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // With showGif false, rows whose MIME type is image/gif are skipped.
            if (!showGif && "image/gif".equals(cursor.getString(2))) {
                continue;
            }
            adapter.photos.add(new Photo(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    private void updateDoneText() {
        // For example, 2 of 9 selected shows 完成(2/9).
        tvDone.setText(String.format("完成(%d/%d)", adapter.getSelectedItemCount(), maxCount));
        // The button is disabled while nothing is selected, so it never returns an empty list.
        tvDone.setEnabled(adapter.getSelectedItemCount() > 0);
    }

    private void returnPhotos(List<Photo> photos) {
        // Only paths are returned, in the order the photos were selected.
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        finish();
    }

    /**
     * 点相机格拍照, 点照片格切换选中
     */
    @Override
    public void onClick(View v, int position, boolean showCamera) {
        // Position 0 is the camera cell only when showCamera is set; photo i then sits at grid
        // position i + 1.
        if (showCamera && position == 0) {
            try {
                startActivityForResult(captureManager.dispatchTakePictureIntent(), REQUEST_TAKE_PHOTO);
                // The path is read only after the intent is built, because building it creates the
                // file and records the path.
                currentPhotoPath = captureManager.getCurrentPhotoPath();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "无法创建照片文件", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Photo photo = adapter.photos.get(showCamera ? position - 1 : position);
        // isCheck is the requested new state: true when the photo is not yet selected.
        boolean isCheck = !adapter.isSelected(photo);
        // When maxCount is 1, OnItemCheck clears the old selection before returning true, so the
        // toggle below leaves the new photo as the only one.
        boolean allowed = OnItemCheck(position, photo, isCheck, adapter.getSelectedItemCount());
        if (allowed) {
            adapter.toggleSelection(photo);
        }
        // 不允许时也刷新, 复选框回到原来的状态
        adapter.notifyDataSetChanged();
        updateDoneText();
        // Auto-finish fires only for an allowed new selection, never on deselect.
        if (allowed && isCheck && finishAfterPhoto) {
            returnPhotos(adapter.getSelectedPhotos());
        }
    }

    /**
     * 只选一张时新选的替换旧的; 多选时不能超过maxCount张
     */
    @Override
    public boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount) {
        // Deselecting is always allowed.
        if (!isCheck) {
            return true;
        }
        if (maxCount == 1) {
            adapter.clearSelection();
            return true;
        }
        // selectedItemCount is the count before this selection. With maxCount 9 and nine already
        // chosen, the tenth is refused with a toast.
        if (selectedItemCount >= maxCount) {
            Toast.makeText(this, String.format("最多只能选择%d张照片", maxCount), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // Without a remembered path there is no file to add.
            if (currentPhotoPath == null) {
                return;
            }
            // Asks the media scanner to index the new file so it appears in MediaStore.
            MediaScannerConnection.scanFile(this, new String[]{currentPhotoPath}, null, null);
            Photo photo = new Photo(0, currentPhotoPath);
            if (finishAfterPhoto) {
                List<Photo> taken = new ArrayList<>();
                taken.add(photo);
                returnPhotos(taken);
                return;
            }
            // List index 0 is grid position 1 when the camera cell is shown.
            adapter.photos.add(0, photo);
            // OnItemCheck ignores the position argument. If the limit is already reached, the
            // photo appears in the grid but stays unselected.
            if (OnItemCheck(1, photo, true, adapter.getSelectedItemCount())) {
                adapter.toggleSelection(photo);
            }
            adapter.notifyDataSetChanged();
            updateDoneText();
        }
    }

    private class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> implements Selectable {
        /**
         * selectedPhotos holds the same Photo objects as photos. contains and remove rely on
         * equals, which Photo does not override, so selection matches by object identity.
         */
        private final List<Photo> photos = new ArrayList<>();
        private final List<Photo> selectedPhotos = new ArrayList<>();

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_picker, parent, false);
            // Each cell's height is the grid width divided by column, which makes cells roughly
            // square.
            view.getLayoutParams().height = parent.getWidth() / column;
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final PhotoViewHolder holder, int position) {
            if (showCamera && position == 0) {
                holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER);
                holder.ivPhoto.setImageResource(R.mipmap.icon_photo_picker_camera);
                holder.cbSelected.setVisibility(View.GONE);
            } else {
                Photo photo = photos.get(showCamera ? position - 1 : position);
                holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage("file://" + photo.getPath(), holder.ivPhoto);
                holder.cbSelected.setVisibility(View.VISIBLE);
                holder.cbSelected.setChecked(isSelected(photo));
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it is current even after the
                    // list shifts. The checkbox shares this listener, so its own toggle is
                    // overwritten when onClick refreshes the grid from the selection list.
                    PhotoPickerActivity.this.onClick(v, holder.getAdapterPosition(), showCamera);
                }
            };
            holder.itemView.setOnClickListener(listener);
            holder.cbSelected.setOnClickListener(listener);
        }

        @Override
        public int getItemCount() {
            // One extra item for the camera cell.
            return showCamera ? photos.size() + 1 : photos.size();
        }

        @Override
        public void toggleSelection(Photo photo) {
            // remove returns false when the photo was not selected, and then it is added, so each
            // call flips the photo's state.
            if (!selectedPhotos.remove(photo)) {
                selectedPhotos.add(photo);
            }
        }

        @Override
        public boolean isSelected(Photo photo) {
            return selectedPhotos.contains(photo);
        }

        @Override
        public void clearSelection() {
            selectedPhotos.clear();
        }

        @Override
        public int getSelectedItemCount() {
            return selectedPhotos.size();
        }

        @Override
        public List<Photo> getSelectedPhotos() {
            // Returns the live list itself, not a copy.
            return selectedPhotos;
        }

        class PhotoViewHolder extends RecyclerView.ViewHolder {
            ImageView ivPhoto;
            CheckBox cbSelected;

            PhotoViewHolder(View itemView) {
                super(itemView);
                ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
                cbSelected = (CheckBox) itemView.findViewById(R.id.cb_selected);
            }
        }
    }
}
