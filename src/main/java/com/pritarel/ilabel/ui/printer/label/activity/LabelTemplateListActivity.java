/*
 * Shows label templates for one printer model, with categories in an expandable list and the
 * templates of the selected category in a RecyclerView. Each pull-to-refresh asks the server for
 * the current template version, compares it with the newest category JSON file on disk for the app
 * language, and either downloads a new file or loads the local one. Loading parses that JSON,
 * keeps only templates whose device matches the model, and builds two index-aligned lists: groups
 * and their child categories. The group with id "1" is the recent-used group, filled from
 * preferences instead of the file. A 405 or 406 reply refreshes the certificate once and then
 * repeats the version request. Tapping a template opens the draft detail screen with its size,
 * paper and rotation.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.LabelDraftInfoTable;
import com.pritarel.ilabel.bean.LabelTemplateCategoryBean;
import com.pritarel.ilabel.bean.LabelTemplateVersionBean;
import com.pritarel.ilabel.bean.QueryAppCertificateBean;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.commons.base.PrefsHelper;
import com.pritarel.ilabel.commons.download.DownloadListener;
import com.pritarel.ilabel.commons.download.FileDownloader;
import com.pritarel.ilabel.commons.network.CertificateConstants;
import com.pritarel.ilabel.commons.network.DataResponse;
import com.pritarel.ilabel.commons.network.NetworkException;
import com.pritarel.ilabel.commons.network.NetworkObserver;
import com.pritarel.ilabel.commons.network.RetrofitClient;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelTemplateAdapter;
import com.pritarel.ilabel.ui.printer.label.adapter.LabelTemplateCategoryAdapter;
import com.pritarel.ilabel.util.AppUtils;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.GsonUtil;
import com.pritarel.ilabel.util.JsonCache;
import com.pritarel.ilabel.util.RxSchedulers;
import com.pritarel.ilabel.util.ToastUtils;
import com.pritarel.ilabel.widget.dialog.ToastDialog;
import com.pritarel.ilabel.widget.treasurebox.CircleProgressView;

import app.ui.binding.LabelTemplateListBinding;

import crypto.CryptoUtils;
import api.ApiService;
import logging.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelTemplateListActivity extends BaseActivity<LabelTemplateListBinding> {


    private static final String TAG = "LabelTemplateListActivity";
    //刷新最近使用模版列表事件
    public static final String REFRESH_RECENT_USED_TEMPLATE_LIST_ACTION = "LabelTemplateListActivity.REFRESH_RECENT_USED_TEMPLATE_LIST";
    ImageView backButton;
    ExpandableListView categoryListView;
    RecyclerView templateRecyclerView;
    SmartRefreshLayout refreshLayout;
    //下载模版布局
    FrameLayout downloadLayout ;
    CircleProgressView downloadProgress ;
    TextView downloadProgressText ;
    private LabelTemplateCategoryAdapter categoryAdapter;

    private LabelTemplateAdapter templateAdapter;

    /**
     * Path of the category JSON now shown; set from the newest local file or from a finished
     * download. While it is null or empty, both loaders leave their lists cleared.
     */
    private String templatePath;

    /**
     * Model name that templates are filtered on by substring match against their device value;
     * initDeviceModel overwrites it.
     */
    private String deviceModel = "9509";
    private List<String> deviceList = new ArrayList<>();
    /**
     * Groups handed to the category adapter; entry i always pairs with entry i of
     * childCategoryLists.
     */
    private List<LabelTemplateCategoryBean> categoryList = new ArrayList<>();

    /**
     * Recent-used templates shown when group 0 is selected; rebuilt by loadDraftList.
     */
    private final List<LabelDraftInfoTable> draftList = new ArrayList<>();

    /**
     * Child categories per group, index-aligned with categoryList; the recent-used group holds an
     * empty list so the indexes stay in step.
     */
    private final List<List<LabelTemplateCategoryBean.ChildCategoryListDTO>> childCategoryLists = new ArrayList<>();

    /**
     * Allows only one certificate check per refresh after a 405 or 406 failure; onRefresh resets
     * it.
     */
    private boolean certificateRefreshed = false;


    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void bindViews() {
        backButton = binding.ivLabelTemplateBack;
        refreshLayout = binding.srlLabelTemplate;
        categoryListView = binding.elvLabelTemplateCategory;
        templateRecyclerView = binding.rvLabelTemplateList;

        // Overlay views from the included download layout, shown only while a template file
        // downloads.
        downloadLayout = binding.includeLayoutDownload.flFileDownload ;
        downloadProgress = binding.includeLayoutDownload.pbFileProgress ;
        downloadProgressText = binding.includeLayoutDownload.tvFileProgress ;
    }

    /**
     * 检测证书
     */
    protected void checkCertificate() {
        // Uses the plain service rather than createService, and the stream is disposed on DESTROY.
        // Only retCode 0 has an effect: the bean is date-stamped, cached, applied, and the version
        // request is repeated.
        RetrofitClient.createPlainService(ApiService.class).queryAppCertificate()
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetworkObserver<DataResponse<QueryAppCertificateBean>>(this, false) {

                    @Override
                    public void onSuccess(DataResponse<QueryAppCertificateBean> dataResponse) {

                        if (dataResponse.getRetCode() == 0) {
                            QueryAppCertificateBean appCertificateBean = dataResponse.getResult();
                            // The date is set on the same result object that is cached next, so
                            // the saved JSON carries the stamp.
                            appCertificateBean.setLastUpdateTime(AppUtils.currentTimeFormatted("yyyy-MM-dd"));
                            JsonCache.save(LabelTemplateListActivity.this, "appCertificate", "jsonObject", dataResponse.getResult());
                            // The keys must be applied before fetchTemplateVersion so the repeated
                            // request uses them.
                            applyCertificate();
                            LogUtils.e("更新证书成功！");
                            fetchTemplateVersion();
                        }

                    }

                });
    }

    @Override
    public void onPostInit() {

        // Needs templateAdapter, which is created in ensureActivityReference, to exist before this
        // runs.
        backButton.setOnClickListener(this::onBackClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);//下拉刷新
        categoryListView.setOnGroupClickListener(this::onGroupClick);
        categoryListView.setOnGroupExpandListener(this::onGroupExpand);
        categoryListView.setOnChildClickListener(this::onChildClick);
        templateAdapter.setDraftClickListener(this::openDraftDetail);

    }

    /**
     * Picks one of two key slots by server. If a cached certificate with a valid time exists, its
     * decrypted text and time fill that slot. Otherwise the slot's current value is decrypted in
     * place. Any exception is swallowed, leaving the constants as they stood at the failing step.
     */
    public void applyCertificate() {
        //自动更新证书
        try {
            QueryAppCertificateBean appCertificateBean = (QueryAppCertificateBean) JsonCache.load(AppContext.getContext(), "appCertificate", "jsonObject");
            // A base URL containing this marker selects slot A and CERT_DATE; any other URL
            // selects slot B and KEY_DATE.
            boolean isTestServer = Constant.API_BASE_URL.contains("26082");
            //判断库是否要读取加密秘钥
            if (appCertificateBean != null && !TextUtils.isEmpty(appCertificateBean.getValidTime())) {
                //最新证书不为空
                if (isTestServer) {
                    CertificateConstants.CERT_DATE = appCertificateBean.getValidTime();
                    CertificateConstants.ENCODED_KEY_A = CryptoUtils.decrypt(appCertificateBean.getText());
                } else {
                    CertificateConstants.KEY_DATE = appCertificateBean.getValidTime();
                    CertificateConstants.ENCODED_KEY_B = CryptoUtils.decrypt(appCertificateBean.getText());
                }
            } else {
                if (isTestServer) {
                    CertificateConstants.ENCODED_KEY_A = CryptoUtils.decrypt(CertificateConstants.ENCODED_KEY_A);
                } else {
                    CertificateConstants.ENCODED_KEY_B = CryptoUtils.decrypt(CertificateConstants.ENCODED_KEY_B);
                }
            }
            // Adds PEM header and footer when absent, so a value X becomes "-----BEGIN
            // CERTIFICATE-----\nX\n-----END CERTIFICATE-----". The contains check stops a second
            // call from wrapping it twice.
            if (isTestServer && !CertificateConstants.ENCODED_KEY_A.contains("-----BEGIN CERTIFICATE-----\n")) {
                CertificateConstants.ENCODED_KEY_A = "-----BEGIN CERTIFICATE-----\n" + CertificateConstants.ENCODED_KEY_A + "\n-----END CERTIFICATE-----";
            }
            if (!isTestServer && !CertificateConstants.ENCODED_KEY_B.contains("-----BEGIN CERTIFICATE-----\n")) {
                CertificateConstants.ENCODED_KEY_B = "-----BEGIN CERTIFICATE-----\n" + CertificateConstants.ENCODED_KEY_B + "\n-----END CERTIFICATE-----";
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {

        // Both adapters are created here; onPostInit and showDrafts depend on them.
        categoryAdapter = new LabelTemplateCategoryAdapter(this);
        categoryListView.setAdapter(categoryAdapter);
        templateAdapter = new LabelTemplateAdapter();
        templateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        templateRecyclerView.setAdapter(templateAdapter);
        templateRecyclerView.scrollToPosition(0);
        // Starts the refresh animation, which reaches onRefresh through the refresh listener and
        // so triggers the first fetchTemplateVersion.
        refreshLayout.autoRefresh();
    }


    @Override
    public void initDeviceModel() {
        // The intent code is turned into a display name and accepted only if it appears in the
        // label_template_device array; otherwise "9520" is used.
        deviceList = Arrays.asList(getResources().getStringArray(R.array.label_template_device));
        String requestedModel = AppUtils.displayNameForCode(getIntent().getStringExtra("label_create_device"));
        if (deviceList.contains(requestedModel)) {
            deviceModel = requestedModel;
        } else {
            deviceModel = "9520";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending template downloads when the screen goes away.
        FileDownloader.cancelAll();
    }


    /**
     * Sends language and business line to the server. On success it compares the server version
     * with the newest local file; on network errors it falls back to local files. Results are
     * dropped after DESTROY.
     */
    private void fetchTemplateVersion() {
        String defaultLanguage = AppUtils.getLanguage(activity);
        String businessLineCode = String.valueOf(2);
        RetrofitClient.createService(ApiService.class)
                .getTemplateVersion(defaultLanguage, businessLineCode)
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetworkObserver<DataResponse<LabelTemplateVersionBean>>(activity, false, "...") {
                    @Override
                    public void onFailure(int retCode, String retMsg) {
                        super.onFailure(retCode, retMsg);
                        // checkCertificate calls this method again on success, so without the flag
                        // a server that kept answering 405 would start an endless loop of
                        // certificate checks.
                        if ((retCode == 405 || retCode == 406) && !certificateRefreshed) {
                            certificateRefreshed = true;
                            checkCertificate();
                        }
                    }

                    @Override
                    public void onSuccess(DataResponse<LabelTemplateVersionBean> dataResponse) {
                        if (dataResponse.getRetCode() == 0) {
                            LabelTemplateVersionBean templateVersionBean = dataResponse.getResult();
                            String templatePathDir = Constant.LABEL_TEMPLATE_LIST_DIR;
                            List<String> localFileList = FileUtils.listFileNames(templatePathDir);
                            // An empty template directory always forces a download.
                            if (isListEmpty(localFileList)) {
                                //本地文件不存在，下载文件
                                downloadTemplates(defaultLanguage, templateVersionBean);
                            } else {
                                //本地文件存在，对比版本
                                int localVersionCode = findMaxVersion(localFileList, defaultLanguage);
                                // The server version code must be a numeric string for parseInt.
                                int updateVersionCode = Integer.parseInt(templateVersionBean.getVersionCode());
                                if (localVersionCode < updateVersionCode) {
                                    //本地版本小于更新版本，下载文件
                                    downloadTemplates(defaultLanguage, templateVersionBean);
                                } else {
                                    //加载本地文件
                                    templatePath = templatePathDir.concat(String.format("label_template_category_%s_%s.json", defaultLanguage, localVersionCode));//模板json文件
                                    loadCategoryList();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable e) {
                        // Errors that are not a NetworkException, or a NetworkException with
                        // retCode 404, fall back to local files. Every other NetworkException goes
                        // to the default handling.
                        NetworkException ne = e instanceof NetworkException ? (NetworkException) e : null;
                        if (ne == null || ne.retCode == 404) {
                                //网络异常，加载本地文件
                                String templatePathDir = Constant.LABEL_TEMPLATE_LIST_DIR;
                                List<String> localFileList = FileUtils.listFileNames(templatePathDir);
                                if (isListEmpty(localFileList)) {
                                    // With no local files and no network there is nothing to show,
                                    // so a warning is shown and the lists stay as they were.
                                    getProgressHelper().showToastDialog(getString(R.string.no_network), ToastDialog.Type.WARN);
                                    return;
                                } else {
                                    int localVersionCode = findMaxVersion(localFileList, defaultLanguage);
                                    templatePath = templatePathDir.concat(String.format("label_template_category_%s_%s.json", defaultLanguage, localVersionCode));//模板json文件
                                    loadCategoryList();
                                }
                            } else {
                                super.onError(e);

                            }

                    }
                });
    }


    private void downloadTemplates(@NonNull String defaultLanguage, LabelTemplateVersionBean templateVersionBean) {
        //更新文件
        if (templateVersionBean == null) return;
        String templateVersionBeanUrl = templateVersionBean.getUrl();
        if (!TextUtils.isEmpty(templateVersionBeanUrl)) {
            String url = templateVersionBeanUrl.substring(0, templateVersionBeanUrl.lastIndexOf('/') + 1);
            String fileName = templateVersionBeanUrl.substring(templateVersionBeanUrl.lastIndexOf('/') + 1);
            String templatePathDir = Constant.LABEL_TEMPLATE_LIST_DIR;
            // This local variable shadows the field; the field changes only when onDownloadSuccess
            // receives the saved path.
            String templatePath = templatePathDir.concat(String.format("label_template_category_%s_%s.json", defaultLanguage, templateVersionBean.getVersionCode()));
            downloadFile(url, fileName, templatePath);
        }
    }

    /**
     * Downloads into localPath. Each listener callback posts its view work through runOnUiThread,
     * and a finished file is loaded at once.
     */
    private void downloadFile(@NonNull String url, String fileName, String localPath) {
        FileDownloader downloader = new FileDownloader(url, new DownloadListener() {
            @Override
            public void onStart() {
                runOnUiThread(this::showLoading);

            }

            @Override
            public void onProgress(int progress) {
                runOnUiThread(() -> updateProgress(progress));
            }

            @Override
            public void onSuccess(String filePath) {
                runOnUiThread(() -> onDownloadSuccess(filePath));
            }

            @Override
            public void onError(String error) {
                // 文件下载失败,删除本地模版缓存
                FileDownloader.deleteFile(localPath);
                runOnUiThread(this::showLoadFailed);
            }

            private void showLoading() {
                downloadLayout.setVisibility(View.VISIBLE);
                // The loading string takes the percentage as its argument, starting from "0".
                downloadProgressText.setText(getString(R.string.loading, "0"));
            }

            private void updateProgress(int progress) {
                downloadProgress.setProgress(progress);
                downloadProgressText.setText(getString(R.string.loading, String.valueOf(progress)));
            }

            private void onDownloadSuccess(String filePath) {
                // The path the downloader reports becomes the active category file before the
                // lists are rebuilt.
                templatePath = filePath;
                loadCategoryList();
                // Resets the ring so the next download starts from zero.
                downloadProgress.setProgress(0);
                downloadLayout.setVisibility(View.GONE);

            }

            private void showLoadFailed() {
                downloadLayout.setVisibility(View.GONE);
                ToastUtils.show(LabelTemplateListActivity.this, getString(R.string.load_failed));
            }
        });

        // 传入模版下载路径和本地缓存名称进行下载
        downloader.download(fileName, localPath);
    }

    /**
     * Parses the number between the last "_" and the last "." of each name containing the
     * language. For "label_template_category_zh_12.json" that is "12". Returns 0 when no name
     * matches. Each matching name must end in _<number>.<ext>.
     */
    private int findMaxVersion(@NonNull List<String> localFileList, @NonNull String defaultLanguage) {
        int maxVersionCode = 0;
        for (String localFileName : localFileList) {
            if (localFileName.contains(defaultLanguage)) {
                int startIndex = localFileName.lastIndexOf("_") + 1;
                int endIndex = localFileName.lastIndexOf(".");
                String localVersionCodeStr = localFileName.substring(startIndex, endIndex);
                int currentVersionCode = Integer.parseInt(localVersionCodeStr);
                maxVersionCode = Math.max(currentVersionCode, maxVersionCode);
            }
        }
        return maxVersionCode;
    }

    /**
     * Reads the recent-used list from preferences; an empty string gives an empty list. A draft is
     * kept only if its device contains deviceModel, its image is non-empty, and the current
     * category file text contains that image, which drops drafts whose template left the file. A
     * language filter is applied last.
     */
    private void loadDraftList() {
        String draftInfoListStr = PrefsHelper.getRecentUsedLabelTemplate(this);
        List<LabelDraftInfoTable> draftInfoTables = TextUtils.isEmpty(draftInfoListStr) ? new ArrayList<>() : new ArrayList<>(GsonUtil.getInstance().getGson().fromJson(draftInfoListStr, new TypeToken<ArrayList<LabelDraftInfoTable>>() {
        }.getType()));
        draftList.clear();
        // Without a category file, draftList stays empty.
        if (!TextUtils.isEmpty(templatePath)) {
            String readFileText = FileUtils.readFileText(templatePath, "utf-8");
            for (LabelDraftInfoTable draftInfoTable : draftInfoTables) {
                if (draftInfoTable.getDevice().contains(deviceModel) && !TextUtils.isEmpty(draftInfoTable.getImg()) && readFileText.contains(draftInfoTable.getImg())) {
                    // Remote images are told apart by an "/en/" path part, local ones by "_en" in
                    // the name. A Chinese locale keeps the non-English ones and any other locale
                    // the English ones. The two checks exclude each other, so a draft is added at
                    // most once.
                    if (draftInfoTable.getImg().contains("https")) {
                        if (AppUtils.isChineseLocale(activityContext) && !draftInfoTable.getImg().contains("/en/")) {
                            draftList.add(draftInfoTable);
                        }
                        if (!AppUtils.isChineseLocale(activityContext) && draftInfoTable.getImg().contains("/en/")) {
                            draftList.add(draftInfoTable);
                        }
                    } else {
                        if (AppUtils.isChineseLocale(activityContext) && !draftInfoTable.getImg().contains("_en")) {
                            draftList.add(draftInfoTable);
                        }
                        if (!AppUtils.isChineseLocale(activityContext) && draftInfoTable.getImg().contains("_en")) {
                            draftList.add(draftInfoTable);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds both lists from the category file. Group "1" is kept as the recent-used group and
     * triggers loadDraftList. Every other group is copied into a new bean holding only children
     * with at least one template for deviceModel, and a group left with no children is dropped.
     */
    private void loadCategoryList() {
        if (categoryList != null) {
            categoryList.clear();
        }
        if (childCategoryLists != null) {
            childCategoryLists.clear();
        }
        if (!TextUtils.isEmpty(templatePath)) {
            String readFileText = FileUtils.readFileText(templatePath, "utf-8");
            if (!TextUtils.isEmpty(readFileText)) {
                List<LabelTemplateCategoryBean> templateCategoryList = GsonUtil.getInstance().getGson().fromJson(readFileText, new TypeToken<ArrayList<LabelTemplateCategoryBean>>() {
                }.getType());
                for (LabelTemplateCategoryBean templateCategoryBean : templateCategoryList) {
                    if ("1".equals(templateCategoryBean.getGroupCategoryId())) {
                        //加载最近使用列表
                        childCategoryLists.add(new ArrayList<>());
                        loadDraftList();
                        categoryList.add(templateCategoryBean);
                    } else {
                        List<LabelTemplateCategoryBean.ChildCategoryListDTO> childCategoryList = templateCategoryBean.getChildCategoryList();
                        if (!isListEmpty(childCategoryList)) {
                            LabelTemplateCategoryBean templateCategory = new LabelTemplateCategoryBean();
                            templateCategory.setGroupCategoryId(templateCategoryBean.getGroupCategoryId());
                            templateCategory.setGroupCategoryName(templateCategoryBean.getGroupCategoryName());
                            templateCategory.setChildCategoryList(new ArrayList<>());
                            for (LabelTemplateCategoryBean.ChildCategoryListDTO childCategory : childCategoryList) {
                                List<LabelDraftInfoTable> templateList = childCategory.getTemplateList();
                                if (!isListEmpty(templateList)) {
                                    List<LabelDraftInfoTable> list = new ArrayList<>();
                                    for (LabelDraftInfoTable table : templateList) {
                                        if (table.getDevice().contains(deviceModel)) {
                                            list.add(table);
                                        }
                                    }
                                    if (!isListEmpty(list)) {
                                        // Replaces the child's template list with the filtered
                                        // list before the child is kept.
                                        childCategory.setTemplateList(list);
                                        templateCategory.getChildCategoryList().add(childCategory);

                                    }
                                }
                            }
                            if (!isListEmpty(templateCategory.getChildCategoryList())) {
                                childCategoryLists.add(templateCategory.getChildCategoryList());
                                categoryList.add(templateCategory);
                            }
                        }
                    }
                }
                categoryAdapter.setData(categoryList, childCategoryLists);
                // When drafts exist and group 0 is not selected, expanding group 0 makes
                // onGroupExpand select it and show the drafts. If group 0 is already selected,
                // that listener would ignore it, so the drafts are shown here directly.
                if (!isListEmpty(draftList)) {
                    if (categoryAdapter.getSelectedGroupPosition() != 0) {
                        categoryListView.expandGroup(0);
                    } else {
                        //显示最近使用模版
                        showDrafts(draftList);
                    }
                } else {
                    // With no drafts, the second group is expanded when there is more than one.
                    if (!isListEmpty(childCategoryLists) && childCategoryLists.size() > 1) {
                        categoryListView.expandGroup(1);
                    }
                }
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Skips while the layout is loading more. Otherwise it clears the certificate flag and
     * requests the version. The spinner closes after 1000 ms whatever the request returns.
     */
    private void onRefresh(RefreshLayout finisher) {
        if (refreshLayout.isLoading()) {
            return;
        }
        certificateRefreshed = false;
        fetchTemplateVersion();
        finisher.finishRefresh(1000);

    }

    /**
     * Returning true consumes clicks on the selected group, so it cannot be collapsed; other
     * groups expand normally.
     */
    private boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return groupPosition == categoryAdapter.getSelectedGroupPosition();
    }

    /**
     * Works as an accordion: collapses the previously selected group and selects the new one with
     * child 0. Group 0 shows the drafts; any other group shows its first child's templates, or an
     * empty list.
     */
    private void onGroupExpand(int groupPosition) {
        if (groupPosition != categoryAdapter.getSelectedGroupPosition()) {
            categoryListView.collapseGroup(categoryAdapter.getSelectedGroupPosition());
            categoryAdapter.setSelectedPosition(groupPosition, 0);
            if (groupPosition == 0) {
                //显示最近使用模版
                showDrafts(draftList);
            } else {
                // Valid because childCategoryLists is index-aligned with the groups in the
                // adapter.
                List<LabelTemplateCategoryBean.ChildCategoryListDTO> childCategories = childCategoryLists.get(groupPosition);
                showDrafts(isListEmpty(childCategories) ? new ArrayList<>() : childCategories.get(0).getTemplateList());
            }
        }
    }

    /**
     * Reacts only to a different child within the selected group. Always returns true, so the list
     * handles no child click itself.
     */
    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (groupPosition == categoryAdapter.getSelectedGroupPosition() && childPosition != categoryAdapter.getSelectedChildPosition()) {
            categoryAdapter.setSelectedPosition(groupPosition, childPosition);
            categoryAdapter.notifyDataSetChanged();
            List<LabelTemplateCategoryBean.ChildCategoryListDTO> childCategories = childCategoryLists.get(groupPosition);
            showDrafts(childCategories.get(childPosition).getTemplateList());
        }
        return true;
    }

    /**
     * Passes the template's size, paper type, diameter, shape and rotation to the draft detail
     * screen. The name joins category and template name, e.g. "Food_Price".
     */
    private void openDraftDetail(View v, LabelDraftInfoTable draftInfoTable) {
        Intent intent = new Intent(activity, PrinterDraftDetailActivity.class);
        intent.putExtra("label_create_size_unchanged", true);
        intent.putExtra("label_create_device", getIntent().getStringExtra("label_create_device"));
        String draftName = String.format("%s_%s", draftInfoTable.getCategory(), draftInfoTable.getName());
        intent.putExtra("label_create_name", draftName);
        // Rotate value 1 swaps the sides: width 40 and height 30 are passed as width 30 and height
        // 40.
        if (1 != draftInfoTable.getRotate()) {
            intent.putExtra("label_create_width", draftInfoTable.getWidth());
            intent.putExtra("label_create_height", draftInfoTable.getHeight());
        } else {
            intent.putExtra("label_create_width", draftInfoTable.getHeight());
            intent.putExtra("label_create_height", draftInfoTable.getWidth());
        }
        intent.putExtra("label_edti_draft_rotation_90", draftInfoTable.isRotate90());
        intent.putExtra("label_create_keep_corner", true);
        // Any paper type value other than continuous is sent as gap.
        Constant.LabelPaperType paperType = draftInfoTable.getPaperType() == Constant.LabelPaperType.continuous.getValue() ? Constant.LabelPaperType.continuous : Constant.LabelPaperType.gap;
        intent.putExtra("label_create_paper_type", paperType);
        intent.putExtra("label_create_diameter", draftInfoTable.getPaperDiameter());
        intent.putExtra("label_template_detail", draftInfoTable);
        // Any shape value other than square is sent as circle.
        Constant.LabelPaperShape paperShape = draftInfoTable.getShape() == Constant.LabelPaperShape.square.getValue() ? Constant.LabelPaperShape.square : Constant.LabelPaperShape.circle;
        intent.putExtra("label_create_paper_shape", paperShape);
        Constant.LabelPaperGapInterval interval = Constant.LabelPaperGapInterval.gap9;
        intent.putExtra("label_create_paper_gap_interval", interval);
        Constant.LabelPrintRotate printRotate = null;
        // Maps rotate 0 to 3 onto no, left, btm and right; any other value leaves the extra null.
        switch (draftInfoTable.getRotate()) {
            case 0:
                printRotate = Constant.LabelPrintRotate.no;
                break;
            case 1:
                printRotate = Constant.LabelPrintRotate.left;

                break;
            case 2:
                printRotate = Constant.LabelPrintRotate.btm;

                break;
            case 3:
                printRotate = Constant.LabelPrintRotate.right;

                break;
        }
        // Sets the static device flag before the detail screen starts.
        PrintState.hasDevice = true;
        intent.putExtra("label_create_rotate", printRotate);
        startActivity(intent);
    }

    /**
     * Replaces the whole adapter list and scrolls back to the top; does nothing before the adapter
     * exists.
     */
    private void showDrafts(List<LabelDraftInfoTable> draftInfoTables) {
        if (templateAdapter != null) {
            templateAdapter.setItems(draftInfoTables);
            templateAdapter.notifyDataSetChanged();
            templateRecyclerView.scrollToPosition(0);

        }
    }


    /**
     * Handles only the refresh action. The drafts are always reloaded, but shown again only when
     * the recent-used group is selected, so another category's list is not replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(String[] content) {//事件

        switch (content[0]) {
            case REFRESH_RECENT_USED_TEMPLATE_LIST_ACTION://刷新最近使用草稿列表
                loadDraftList();
                if (categoryAdapter.getSelectedGroupPosition() == 0) {
                    showDrafts(draftList);
                }
                break;

        }
    }

    @Override
    public void onPause() {
        // Stops a refresh animation that is still running when the screen is paused.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        super.onPause();

    }
}
