/*
 * A dialog that shows a title and a preview decoded from an image file, and on confirm hands the
 * image to the system share chooser. Both buttons close the dialog after handling the click, and
 * only confirm shares first. To share, the file is inserted into the media store, which yields a
 * content URI that the receiving app is allowed to read. Any failure along the way ends in the
 * same short toast.
 */
package com.pritarel.ilabel.widget.customviews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.pritarel.ilabel.R;

/**
 * 分享图片对话框：预览图片，确认后交给系统分享
 */
public class ShareDialog extends AppCompatDialog implements View.OnClickListener {

    private final Activity activity;
    private final String title;
    private final String imagePath;

    public ShareDialog(Activity activity, String title, String imagePath) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.imagePath = imagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ((TextView) findViewById(R.id.tv_dialog_share_title)).setText(title);
        ((ImageView) findViewById(R.id.iv_dialog_share_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.tv_dialog_share_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_share_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than confirm only dismisses; after confirm the chooser has already been
        // started from the activity, so it outlives the dialog.
        if (v.getId() == R.id.tv_dialog_share_confirm) {
            share();
        }
        dismiss();
    }

    private void share() {
        try {
            // 经媒体库取得 content:// 地址，其他应用才能读取该图片
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), imagePath, title, null);
            // insertImage returns null when the media store did not take the image, so there is
            // nothing to share.
            if (uri == null) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            // Grants the chosen app read access to this content URI for the share.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (Exception e) {
            System.err.println("ShareDialog-->share:" + e);
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
