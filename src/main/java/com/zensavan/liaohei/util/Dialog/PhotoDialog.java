/*
 * Offers camera or album, starts the chosen activity from the host, and turns whatever comes back
 * into a file uri for the listener. Both routes end in select: album answers arrive through
 * handleResult, and camera answers through PickerHelper.onActivityResult, which the host has to
 * call from its own onActivityResult. init must run before show, since it sets the layout and
 * creates pickerHelper.
 */
package com.zensavan.liaohei.util.Dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择照片: camera or album. The host activity gets the result and hands it back: request 188
 * (album) to handleResult, 2 to 4 (camera) to pickerHelper.onActivityResult. The listener gets a
 * file uri whose path is a readable image.
 */
public class PhotoDialog extends BaseDialog implements View.OnClickListener {
    public static final int REQUEST_ALBUM = 188;
    public static final int REQUEST_CAMERA = 2;

    public PickerHelper pickerHelper;
    private final Context context;
    private OnPhotoSelectListener listener;

    public PhotoDialog(Context context, float width, int gravity) {
        super(context, width, gravity);
        this.context = context;
    }

    public void init() {
        setContentView(R.layout.dialog_photo);
        pickerHelper = new PickerHelper();
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the picker opens. Its fields stay usable, so select still
        // reaches the listener after dismissal.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_camera:
                pickerHelper.takePhoto((Activity) context);
                break;
            case R.id.tv_album:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                ((Activity) context).startActivityForResult(intent, REQUEST_ALBUM);
                break;
        }
    }

    /**
     * The album's answer (request 188).
     */
    public void handleResult(Intent data) {
        // An answer without a uri is ignored and the listener is not called.
        if (data.getData() != null) {
            select(data.getData());
        }
    }

    private void select(Uri uri) {
        if (!"file".equals(uri.getScheme())) {
            // content uris have no file path: copy the image into the cache
            File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop. Any failure while
                // opening or copying shows a toast, and the listener is not called.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                ToastUtil.show(context, "读取图片失败");
                return;
            }
            // From here the listener only ever gets a file uri, so getPath names the copied cache
            // file.
            uri = Uri.fromFile(file);
        }
        if (listener != null) {
            listener.onPhotoSelected(uri);
        }
    }

    /**
     * Takes a photo with the camera app and reads its answer.
     */
    public class PickerHelper {

        void takePhoto(Activity activity) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // requestCode is not checked, so the host must pass only REQUEST_CAMERA answers here.
            // A cancelled capture returns without calling the listener.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (data.getData() != null) {
                select(data.getData());
                return;
            }
            // without an output file the camera answers a thumbnail
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap == null) {
                return;
            }
            File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // The thumbnail is written as JPEG at quality 90 into a timestamped cache file,
                // such as photo_12345.jpg. That file is then handed on just like an album pick.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                ToastUtil.show(activity, "保存图片失败");
                return;
            }
            select(Uri.fromFile(file));
        }
    }

    public interface OnPhotoSelectListener {
        void onPhotoSelected(Uri uri);
    }
}
