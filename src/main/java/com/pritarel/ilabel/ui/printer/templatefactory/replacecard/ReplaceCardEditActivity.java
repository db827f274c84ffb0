/*
 * Collects return or exchange details, copies them onto one of three card layouts, renders that
 * card to a bitmap and opens the print preview with it. On a fresh start the chosen layout index
 * comes from the launching intent. Otherwise it comes from the saved state, which
 * onSaveInstanceState writes under the same key, so a recreated screen keeps its style. Pressing
 * print runs createCardBitmap, saves the result to a fixed file and starts PreviewPageActivity
 * only if the save succeeded.
 */
package com.pritarel.ilabel.ui.printer.templatefactory.replacecard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.binding.ReplaceCardEditBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.ui.printer.templatefactory.print.PreviewPageActivity;
import com.pritarel.ilabel.util.BitmapUtils;

import java.io.File;

public class ReplaceCardEditActivity extends BaseActivity<ReplaceCardEditBinding> {

    /**
     * 模板
     */
    private int replaceCardStyle;

    /**
     * 布局数组
     */
    private int[] cardLayouts=new int[]{
            R.layout.layout_replace_card_template_style_01,
            R.layout.layout_replace_card_template_style_02,
            R.layout.layout_replace_card_template_style_03,
    };

    ImageView ivBack;
    TextView btnPrint;
    EditText etName;
    EditText etTaobaoId;
    EditText etContact;
    EditText etOrderNumber;
    EditText etReplaceReason;
    RadioButton rbReturn;
    RadioButton rbReplace;
    EditText etAddress;


    @Override
    public void initViews() {
        ivBack = binding.ivReplaceCardEditBack;
        btnPrint = binding.ivReplaceCardEditSubmit;
        etName = binding.etName;
        etTaobaoId = binding.etTaobaoId;
        etContact = binding.etContact;
        etOrderNumber = binding.etOrderNumber;
        etReplaceReason = binding.etReplaceReason;
        rbReturn = binding.rbReturn;
        rbReplace = binding.rbReplace;
        etAddress = binding.etAddress;
    }


    @Override
    public void onPostInit() {
        ivBack.setOnClickListener(v -> onBackClick(v));
        btnPrint.setOnClickListener(v -> onPrintClick(v));
    }



    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                // Defaults to 0, the first layout. The value is later used directly as an index
                // into the three-entry cardLayouts array, so only 0, 1 and 2 select a card.
                replaceCardStyle = intent.getIntExtra("replace_card_style", 0);
            }
        } else {
            // The key must match the one written in onSaveInstanceState; on recreation the intent
            // is not read again, so the saved value wins.
            replaceCardStyle = savedInstanceState.getInt("mReplaceCardStyle");
        }
    }


    @Override
    public void initData() {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("mReplaceCardStyle", replaceCardStyle);
        super.onSaveInstanceState(outState);
    }


    /**
     * Occurs when click back
     * @param view clicked view.
     */
    private void onBackClick(View view) {
        finish();
    }


    /**
     * 创建并返回退换货凭证 Bitmap
     * @param layoutRes 模板布局
     * @return 凭证 Bitmap
     */
    private Bitmap createCardBitmap(int layoutRes) {
        // Inflated with no parent, so the card is a detached view that exists only to be drawn
        // into the bitmap and never joins the screen.
        View cardLayout = LayoutInflater.from(this).inflate(layoutRes,null,false);
        TextView tvTaobaoId = cardLayout.findViewById(R.id.tv_taobao_id);
        TextView tvOrderNumber = cardLayout.findViewById(R.id.tv_order_number);
        TextView tvName = cardLayout.findViewById(R.id.tv_name);
        TextView tvContact = cardLayout.findViewById(R.id.tv_contact);
        ImageView ivReturn = cardLayout.findViewById(R.id.iv_return);
        ImageView ivReplace = cardLayout.findViewById(R.id.iv_replace);
        TextView tvReplaceReason = cardLayout.findViewById(R.id.tv_replace_reason);
        TextView tvAddress = cardLayout.findViewById(R.id.tv_address);
        tvTaobaoId.setText(getTextWithoutUnit(etTaobaoId));
        tvOrderNumber.setText(getTextWithoutUnit(etOrderNumber));
        tvName.setText(getTextWithoutUnit(etName));
        tvContact.setText(getTextWithoutUnit(etContact));
        // Each radio button is read on its own, so each box image shows selected or normal
        // independently; if neither is checked, both boxes come out empty.
        ivReturn.setImageResource(rbReturn.isChecked()? R.mipmap.ic_box_selected : R.mipmap.ic_box_normal);
        ivReplace.setImageResource(rbReplace.isChecked()? R.mipmap.ic_box_selected : R.mipmap.ic_box_normal);
        tvReplaceReason.setText(getTextWithoutUnit(etReplaceReason));
        tvAddress.setText(getTextWithoutUnit(etAddress));
        return BitmapUtils.captureView(cardLayout);
    }


    /**
     * Occurs when click print
     * @param view clicked view.
     */
    private void onPrintClick(View view) {
        // 预览保存路径
        String printPreviewPath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),"replace_card_print_preview.png").getAbsolutePath();
        // The card is rebuilt from the current field contents on every press, so edits made after
        // an earlier print appear in the next preview.
        Bitmap bitmap = createCardBitmap(cardLayouts[replaceCardStyle]);
        // The file name is fixed, so each print overwrites the previous preview image; if saving
        // fails nothing else happens and no message is shown.
        boolean saved = BitmapUtils.saveBitmap(bitmap, printPreviewPath);
        if (saved) {
            // 跳转打印预览界面
            Intent intent=new Intent(this, PreviewPageActivity.class);
            String previewTitle = getString(R.string.pt_template_print_preview_title);
            // The title and the file path travel as extras under these two keys, which the
            // receiving screen has to read by the same names.
            intent.putExtra("print_preview_title", previewTitle);
            intent.putExtra("print_preview_pic_path", printPreviewPath);
            startActivity(intent);
        }
    }


    @Override
    public int getTitleBarId() {
        return 0;
    }


}
