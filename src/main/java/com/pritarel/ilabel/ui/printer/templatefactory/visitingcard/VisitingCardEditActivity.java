/*
 * Lets the user fill in business-card fields and pick and crop a QR-code image and a logo, then
 * renders the chosen card style to an image and opens a print preview of it. The style index comes
 * from the launching intent or from saved state and selects one of three card layouts; style 0
 * hides the QR-code picker row. Tapping the QR code or the logo records a pick target and opens an
 * image picker. onActivityResult sends the picked image to a square crop, then decodes the crop
 * output into that target's bitmap. On submit, the card layout is inflated off-screen, filled from
 * the inputs and bitmaps, captured and saved before the preview starts.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.visitingcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.print.PreviewPageActivity;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.util.BitmapUtils;
import com.pritarel.ilabel.util.ImagePickerHelper;

import com.yalantis.ucrop.UCrop;

import app.ui.binding.ActivityVisitingCardEditBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Objects;

/**
 * 名片设置
 */
public class VisitingCardEditActivity extends BaseActivity<ActivityVisitingCardEditBinding> {

    private static final String TAG = "VisitingCardEditActivity";

    /**
     * Index into styleLayouts, so it must be 0 to 2. It survives recreation through
     * onSaveInstanceState.
     */
    private int cardStyle;

    ImageView backButton;
    TextView submitButton;

    EditText nameInput;
    EditText phoneInput;
    EditText companyInput;
    EditText positionInput;
    EditText urlInput;
    EditText mailboxInput;
    EditText addressInput;
    LinearLayout qrCodeLayout;
    ImageView qrCodeView;
    ImageView logoView;

    private int[] styleLayouts = {
            R.layout.layout_visiting_card_template_style_01,
            R.layout.layout_visiting_card_template_style_02,
            R.layout.layout_visiting_card_template_style_03};

    /**
     * QRCODE_STYLE is compared with cardStyle, while QRCODE_TARGET - 1 evaluates to 0, the
     * pickTarget value for the QR code. LOGO_TARGET, 1, is the logo's value.
     */
    private static final int QRCODE_STYLE = 0, QRCODE_TARGET = 1;

    private static final int LOGO_TARGET = 1;

    // 0 二维码， 1 logo.
    private int pickTarget = 0;

    /**
     * These stay null until a crop succeeds for that target. createCardBitmap passes them through
     * unchanged, so an image that was never picked leaves that card view without a picture.
     */
    private Bitmap qrBitmap;
    private Bitmap logoBitmap;

    @Override
    public int getTitleBarId() {
        return 0;
    }

    private void openImagePicker() {
        (new ImagePickerHelper(activity)).show();
    }

    /**
     * The layout is inflated with no parent, so it is never attached to the window. The current
     * inputs and bitmaps are written into it before BitmapUtils turns it into a bitmap.
     */
    private Bitmap createCardBitmap(int styleId) {
        View cardView = LayoutInflater.from(this).inflate(styleId, null, false);

        ImageView qrCode = cardView.findViewById(R.id.iv_qr_code);
        CircleImageView logo = cardView.findViewById(R.id.civ_logo);

        TextView name = cardView.findViewById(R.id.tv_name);
        TextView position = cardView.findViewById(R.id.tv_positon);
        TextView company = cardView.findViewById(R.id.tv_company);
        TextView phoneNumber = cardView.findViewById(R.id.tv_phone);
        TextView url = cardView.findViewById(R.id.tv_url);
        TextView mailbox = cardView.findViewById(R.id.tv_email);
        TextView address = cardView.findViewById(R.id.tv_address);

        qrCode.setImageBitmap(qrBitmap);

        logo.setImageBitmap(logoBitmap);

        name.setText(getTextWithoutUnit(nameInput));

        position.setText(getTextWithoutUnit(positionInput));

        company.setText(getTextWithoutUnit(companyInput));

        phoneNumber.setText(getTextWithoutUnit(phoneInput));

        url.setText(getTextWithoutUnit(urlInput));

        mailbox.setText(getTextWithoutUnit(mailboxInput));

        address.setText(getTextWithoutUnit(addressInput));

        return BitmapUtils.captureView(cardView);
    }

    @Override
    public void bindViews() {
        backButton = binding.ivVisitingCardEditBack;
        submitButton = binding.ivVisitingCardEditSubmit;
        nameInput = binding.etName;
        phoneInput = binding.etPhoneNumber;
        companyInput = binding.etCompany;
        positionInput = binding.etPositon;
        urlInput = binding.etUrl;
        mailboxInput = binding.etMailbox;
        addressInput = binding.etAddress;
        qrCodeLayout = binding.llQrCode;
        qrCodeView = binding.ivQrCode;
        logoView = binding.ivLogo;
    }

    @Override
    public void onPostInit() {
        backButton.setOnClickListener(v -> onBackClicked(v));
        submitButton.setOnClickListener(v -> onSubmitClicked(v));

        qrCodeView.setOnClickListener(v -> onQrCodeClicked(v));
        logoView.setOnClickListener(v -> onLogoClicked(v));
    }

    @Override
    public void ensureActivityReference(Bundle savedState) {
        // A fresh start reads the style from the launch extras. A recreated activity instead reads
        // the value saved in onSaveInstanceState under the matching key.
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                cardStyle = intent.getExtras().getInt("visiting_card_style");
            }
        } else {
            cardStyle = savedState.getInt("mVistingCardStyle");
        }

        // Style 0 hides the QR-code input row.
        if (cardStyle == QRCODE_STYLE) {
            getProgressHelper().hideView(qrCodeLayout);
        }
    }

    @Override
    public void onReady() {
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onSubmitClicked(View v) {
        // Every submit uses the same file name inside the app's external pictures directory.
        String picPath = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "visiting_card_print_preview.png").getAbsolutePath();

        // The preview opens only when saving reports success. The extras give the preview its
        // title and the path of the image to show.
        if (BitmapUtils.saveBitmap(createCardBitmap(styleLayouts[cardStyle]), picPath)) {
            Intent previewIntent = new Intent(this, PreviewPageActivity.class);
            previewIntent.putExtra("print_preview_title", getString(R.string.pt_template_print_preview_title));
            previewIntent.putExtra("print_preview_pic_path", picPath);
            startActivity(previewIntent);
        }
    }

    private void onQrCodeClicked(View v) {
        // Sets 0, the QR-code target.
        pickTarget = QRCODE_TARGET - 1;
        openImagePicker();
    }

    private void onLogoClicked(View v) {
        // pickTarget must be set before the picker opens, because startCrop and the crop result
        // both read it to choose the file name and the destination view.
        pickTarget = LOGO_TARGET;
        openImagePicker();
    }

    private void startCrop(Uri uri) {
        int white = ContextCompat.getColor(this, R.color.white);
        int black = ContextCompat.getColor(this, R.color.black);
        int trans = ContextCompat.getColor(this, R.color.transparent);

        // The output file name follows the target, so the QR code and the logo each get their own
        // file in the pictures directory.
        String name = "visiting_card_qrcode.jpg";
        if (pickTarget != QRCODE_TARGET - 1)
            name = "visiting_card_logo.jpg";
        UCrop.Options uCropOptions = new UCrop.Options();
        UCrop ucrop = UCrop.of(
                uri,
                Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), name)));

        // The crop frame starts square, and free-style cropping enabled below lets the user resize
        // it.
        ucrop.withAspectRatio(1f, 1f);
        uCropOptions.setAllowedGestures(3, 0, 3);
        uCropOptions.setToolbarTitle(getString(R.string.ucrop_pic));
        uCropOptions.setCropGridStrokeWidth(2);
        uCropOptions.setCropFrameStrokeWidth(5);
        uCropOptions.setMaxScaleMultiplier(3.0f);
        uCropOptions.setHideBottomControls(true);

        uCropOptions.setShowCropGrid(true);
        uCropOptions.setFreeStyleCropEnabled(true);

        uCropOptions.setToolbarColor(white);
        uCropOptions.setStatusBarColor(trans);

        uCropOptions.setToolbarWidgetColor(black);
        uCropOptions.setActiveControlsWidgetColor(white);
        uCropOptions.setRootViewBackgroundColor(white);

        ucrop.withOptions(uCropOptions);
        ucrop.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A pick goes on to cropping only if it returns RESULT_OK, non-null data and a non-null
        // uri. A cancelled pick does nothing.
        if (requestCode == ImagePickerHelper.REQUEST_CAMERA || requestCode == ImagePickerHelper.REQUEST_ALBUM) {
            if (resultCode == RESULT_OK && data != null) {
                Uri result = ImagePickerHelper.getResultUri(requestCode, data);
                if (result != null) {
                    startCrop(result);
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // The crop output is decoded from its file path and assigned according to pickTarget,
            // which still holds the value set when the picker opened.
            Bitmap image = BitmapFactory.decodeFile(ImageUtils.getPathFromUri(UCrop.getOutput(data)));
            if (pickTarget == QRCODE_TARGET - 1) {
                qrBitmap = image;
                qrCodeView.setImageBitmap(image);
            } else {
                logoBitmap = image;
                logoView.setImageBitmap(image);
            }
        } else if (UCrop.RESULT_ERROR == resultCode) {
            // Reached for any other request whose result code equals the crop error code. The
            // error is logged and neither image changes.
            Log.e(TAG, "Image crop failed: " + Objects.toString(UCrop.getError(data)));
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Written before calling super, under the key that ensureActivityReference reads on
        // recreation.
        outState.putInt("mVistingCardStyle", cardStyle);

        super.onSaveInstanceState(outState);
    }
}
