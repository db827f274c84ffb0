/*
 * Lists saved label drafts with swipe-to-delete and tap-to-open. At startup loadDrafts runs on a
 * worker thread, picking either every draft or only those of the selected printer model, refills
 * the drafts list given to the adapter in initViews and posts a refresh through the message
 * handler. Event-bus String[] events keep the list in step with edits elsewhere: add inserts at
 * the top, update replaces in place and delete removes by id. Swipe deletion goes through a
 * confirmation dialog handled by DeleteDraftListener, which reaches the list and adapter through
 * the two static accessors.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.ActivityPrinterLabelDraftBinding;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.dao.DbQueries;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelDraftAdapter;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.widget.dialog.MessageDialog;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelDraftsActivity extends BaseActivity<ActivityPrinterLabelDraftBinding> {

    /**
     * Event actions; the matching event's second element is the draft id as a decimal string.
     */
    public static final String ACTION_DRAFT_ADD = "DO_LABEL_DRAFT_ADD";
    public static final String ACTION_DRAFT_UPDATE = "DO_LABEL_DRAFT_UPDATE";
    public static final String ACTION_DRAFT_DELETE = "DO_LABEL_DRAFT_DELETE";

    SwipeRecyclerView draftList;
    private LabelDraftAdapter draftAdapter;

    private List<LabelDraftInfoTable> drafts = new ArrayList<>();

    /**
     * Package-level accessors used by DeleteDraftListener to read the list and remove the deleted
     * row.
     */
    static LabelDraftAdapter getDraftAdapter(LabelDraftsActivity activity) {
        return activity.draftAdapter;
    }

    static List getDrafts(LabelDraftsActivity activity) {
        return activity.drafts;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void bindViews() {
        draftList = binding.rvLabelDraft;
    }

    @Override
    public int getTitleBarId() {
        return R.id.tb_drafts_class;
    }


    @WorkerThread
    public void loadDrafts() {
        // Element 1 of the stored printer selection is the model code that decides which drafts
        // are loaded.
        int[] info = PrefsHelper.getPtSelectInfo(activityContext);
        List<LabelDraftInfoTable> newDrafts;
        // 特定机型只加载该机型的草稿，95101 与 9510 共用
        if (!isSupportedModel(String.valueOf(info[1])) && info[1] != 9520 && info[1] != 95121) {
            // Models outside the supported list and other than 9520 and 95121 see drafts from
            // every device.
            newDrafts = DbQueries.getAllLabelDrafts();
        } else {
            newDrafts = DbQueries.getLabelDraftsByDevice(info[1] == 95101 ? "9510" : String.valueOf(info[1]));
        }
        // The field keeps the same list object that initViews passed to setItems; it is cleared
        // and refilled in place.
        drafts.clear();
        if (!isListEmpty(newDrafts)) {
            drafts.addAll(newDrafts);
        }
        // The adapter is notified through the message handler rather than from this worker thread.
        getOrCreateMessageHandler().post(this::notifyDraftsChanged);
    }

    @Override
    public void onPostInit() {
        draftAdapter.setOnDraftClickListener(this::openDraftDetail);
        draftList.setSwipeMenuCreator(this::createSwipeMenu);
        draftList.setOnItemMenuClickListener(this::onDeleteMenuClick);
        draftList.setAdapter(draftAdapter);
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        // loadDrafts is annotated for worker threads and is run through ThreadUtils rather than
        // called directly.
        ThreadUtils.execute(this::loadDrafts);
    }

    @Override
    public void initViews() {
        draftList.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_label_edit_draft_item_divider_line_vertical_bg));
        draftList.addItemDecoration(divider);
        // Created here with the drafts list; onPostInit then wires listeners to it and attaches
        // it, so it relies on this running first.
        draftAdapter = new LabelDraftAdapter(false);
        draftAdapter.setItems(drafts);

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] strings) {
        if (ACTION_DRAFT_ADD.equals(strings[0])) {
            // A draft not found by id is skipped, but the adapter is still refreshed.
            LabelDraftInfoTable newDraft = DbQueries.getLabelDraftById(strings[1]);
            if (newDraft != null) {
                drafts.add(0, newDraft);
            }
            draftAdapter.notifyDataSetChanged();
        } else if (ACTION_DRAFT_UPDATE.equals(strings[0])) {
            LabelDraftInfoTable newDraft = DbQueries.getLabelDraftById(strings[1]);
            if (newDraft != null && !isListEmpty(drafts)) {
                for (int i = 0; i < drafts.size(); i++) {
                    // The id string is parsed with Long.valueOf and compared by value with each
                    // draft's id; a non-numeric id throws NumberFormatException.
                    if (drafts.get(i).getId().equals(Long.valueOf(strings[1]))) {
                        drafts.set(i, newDraft);
                        break;
                    }
                }
            }
            draftAdapter.notifyDataSetChanged();
        } else if (ACTION_DRAFT_DELETE.equals(strings[0])) {
            if (isListEmpty(drafts)) {
                return;
            }
            for (int i = 0; i < drafts.size(); i++) {
                if (drafts.get(i).getId().equals(Long.valueOf(strings[1]))) {
                    // Only the first match is removed; an id not in the list changes nothing.
                    draftAdapter.removeItem(i);
                    break;
                }
            }
        }
    }

    private void notifyDraftsChanged() {
        draftAdapter.notifyDataSetChanged();
    }

    private void openDraftDetail(View view, int position, LabelDraftInfoTable item) {
        Intent intent = new Intent(activity, PrinterDraftDetailActivity.class);
        intent.putExtra("label_edit_draft_id", item.id);
        intent.putExtra("label_edti_draft_rotation_90", item.isRotate90());
        intent.putExtra("label_create_device", AppUtils.normalizeDeviceCode(item.getDevice()));
        intent.putExtra("label_create_name", item.getName());
        intent.putExtra("label_create_keep_corner", item.getKeepCorner());
        intent.putExtra("label_create_width", item.getWidth());
        intent.putExtra("label_create_height", item.getHeight());
        // Only the stored continuous value maps to continuous; every other value is sent as gap.
        intent.putExtra("label_create_paper_type", item.getPaperType() != Constant.LabelPaperType.continuous.getValue() ?
                Constant.LabelPaperType.gap : Constant.LabelPaperType.continuous);
        intent.putExtra("label_create_diameter", item.getPaperDiameter());
        // Likewise any shape other than square is sent as circle.
        intent.putExtra("label_create_paper_shape", item.getShape() != Constant.LabelPaperShape.square.getValue() ?
                Constant.LabelPaperShape.circle : Constant.LabelPaperShape.square);
        // Gap interval codes 0, 1 and 2 map to gap2, gap9 and gap10; any other code sends null.
        intent.putExtra("label_create_paper_gap_interval", item.getPaperGapInterval() == 0 ? Constant.LabelPaperGapInterval.gap2 :
                item.getPaperGapInterval() == 1 ? Constant.LabelPaperGapInterval.gap9 :
                        item.getPaperGapInterval() == 2 ? Constant.LabelPaperGapInterval.gap10 : null);
        Constant.LabelPrintRotate rotate = null;
        // Rotation codes 0 to 3 map to no, left, bottom and right; any other code leaves rotate
        // null in the extra.
        switch (item.getRotate()) {
            case 0:
                rotate = Constant.LabelPrintRotate.no;
                break;
            case 1:
                rotate = Constant.LabelPrintRotate.left;
                break;
            case 2:
                rotate = Constant.LabelPrintRotate.btm;
                break;
            case 3:
                rotate = Constant.LabelPrintRotate.right;
                break;
        }
        // Sets the shared PrintState.hasDevice flag before the detail screen starts.
        PrintState.hasDevice = true;
        intent.putExtra("label_create_rotate", rotate);
        startActivity(intent);


    }

    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setText(getString(R.string.delete));
        // Width is 72dp converted to pixels; height -1 equals the platform MATCH_PARENT constant.
        deleteItem.setWidth(DensityUtils.dpToPx(activity, 72.0F));
        deleteItem.setHeight(-1);
        deleteItem.setTextColor(ContextCompat.getColor(activity, R.color.white));
        deleteItem.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_label_edit_draft_delete_item_bg));
        rightMenu.addMenuItem(deleteItem);
    }

    private void onDeleteMenuClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu();
        int menuPosition = menuBridge.getPosition();
        // The delete item is the only right-side item, so it is menu position 0; the adapter
        // position goes to the listener for the lookup on confirm.
        if (menuPosition == 0 && !isListEmpty(drafts)) {
            new MessageDialog.Builder(activity)
                    .setTitle("")
                    .setMessage(R.string.delete_draft)
                    .setConfirmText(getString(R.string.confirm))
                    .setCancelText(getString(R.string.cancel))
                    .setAutoDismiss(true)
                    .setListener(new DeleteDraftListener(this, adapterPosition))
                    .show();
        }
    }

    private boolean isSupportedModel(String device) {
        // An empty code counts as unsupported; otherwise the code must equal one of the fixed
        // model strings below.
        if (TextUtils.isEmpty(device)) {
            return false;
        }
        return "9510".equals(device) || "95101".equals(device) || "95102".equals(device) || "95104".equals(device)
                || "95103".equals(device) || "9523".equals(device) || "95231".equals(device) || "9525".equals(device)
                || "9526".equals(device) || "9528".equals(device) || "95281".equals(device) || "9529".equals(device)
                || "9539".equals(device) || "95291".equals(device) || "95292".equals(device) || "95251".equals(device)
                || "8001".equals(device);
    }

}
