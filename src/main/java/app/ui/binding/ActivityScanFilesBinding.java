/*
 * Binds the activity_scan_files layout, which has a LinearLayout root, to fourteen typed child
 * references: two LinearLayouts, seven RadioButtons, two RadioGroups, a RecyclerView, a title bar
 * and a TextView. inflate inflates the layout and passes the root to bind. bind looks the children
 * up in a fixed order and either builds the binding through the private constructor or throws,
 * naming the first id it could not find. All fields are final and set once, so a binding reflects
 * the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;

public final class ActivityScanFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llScanFilesQq;

  @NonNull
  public final LinearLayout llScanFilesWechat;

  /**
   * Each RadioButton field is a separate lookup, and the binding keeps no link between these
   * buttons and either RadioGroup field.
   */
  @NonNull
  public final RadioButton rb1ScanFileMode;

  @NonNull
  public final RadioButton rb1ScanFiles;

  @NonNull
  public final RadioButton rb2ScanFileMode;

  @NonNull
  public final RadioButton rb2ScanFiles;

  @NonNull
  public final RadioButton rb3ScanFiles;

  @NonNull
  public final RadioButton rb4ScanFiles;

  @NonNull
  public final RadioButton rb5ScanFiles;

  @NonNull
  public final RecyclerView rcvScanFiles;

  @NonNull
  public final RadioGroup rgScanFileMode;

  @NonNull
  public final RadioGroup rgsScanFiles;

  @NonNull
  public final TitleBar tbScanFiles;

  @NonNull
  public final TextView tvScanFilesToPdf;

  /**
   * Takes the root and all fourteen children in the same order bind finds them. Swapping two
   * arguments of the same type, such as the RadioButtons, would compile but bind the wrong views.
   */
  private ActivityScanFilesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llScanFilesQq, @NonNull LinearLayout llScanFilesWechat,
      @NonNull RadioButton rb1ScanFileMode, @NonNull RadioButton rb1ScanFiles,
      @NonNull RadioButton rb2ScanFileMode, @NonNull RadioButton rb2ScanFiles,
      @NonNull RadioButton rb3ScanFiles, @NonNull RadioButton rb4ScanFiles,
      @NonNull RadioButton rb5ScanFiles, @NonNull RecyclerView rcvScanFiles,
      @NonNull RadioGroup rgScanFileMode, @NonNull RadioGroup rgsScanFiles,
      @NonNull TitleBar tbScanFiles, @NonNull TextView tvScanFilesToPdf) {
    this.rootView = rootView;
    this.llScanFilesQq = llScanFilesQq;
    this.llScanFilesWechat = llScanFilesWechat;
    this.rb1ScanFileMode = rb1ScanFileMode;
    this.rb1ScanFiles = rb1ScanFiles;
    this.rb2ScanFileMode = rb2ScanFileMode;
    this.rb2ScanFiles = rb2ScanFiles;
    this.rb3ScanFiles = rb3ScanFiles;
    this.rb4ScanFiles = rb4ScanFiles;
    this.rb5ScanFiles = rb5ScanFiles;
    this.rcvScanFiles = rcvScanFiles;
    this.rgScanFileMode = rgScanFileMode;
    this.rgsScanFiles = rgsScanFiles;
    this.tbScanFiles = tbScanFiles;
    this.tvScanFilesToPdf = tvScanFilesToPdf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the caller must add getRoot to a
    // container itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout params here. When attachToParent is true the root is added by
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanFilesBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // If several children are missing, only the first in this order is reported, because the break
    // leaves the block at the first null.
    missingId: {
      id = R.id.ll_scan_files_qq;
      LinearLayout llScanFilesQq = ViewBindings.findChildViewById(rootView, id);
      if (llScanFilesQq == null) {
        break missingId;
      }

      id = R.id.ll_scan_files_wechat;
      LinearLayout llScanFilesWechat = ViewBindings.findChildViewById(rootView, id);
      if (llScanFilesWechat == null) {
        break missingId;
      }

      id = R.id.rb1_scan_file_mode;
      RadioButton rb1ScanFileMode = ViewBindings.findChildViewById(rootView, id);
      if (rb1ScanFileMode == null) {
        break missingId;
      }

      id = R.id.rb1_scan_files;
      RadioButton rb1ScanFiles = ViewBindings.findChildViewById(rootView, id);
      if (rb1ScanFiles == null) {
        break missingId;
      }

      id = R.id.rb2_scan_file_mode;
      RadioButton rb2ScanFileMode = ViewBindings.findChildViewById(rootView, id);
      if (rb2ScanFileMode == null) {
        break missingId;
      }

      id = R.id.rb2_scan_files;
      RadioButton rb2ScanFiles = ViewBindings.findChildViewById(rootView, id);
      if (rb2ScanFiles == null) {
        break missingId;
      }

      id = R.id.rb3_scan_files;
      RadioButton rb3ScanFiles = ViewBindings.findChildViewById(rootView, id);
      if (rb3ScanFiles == null) {
        break missingId;
      }

      id = R.id.rb4_scan_files;
      RadioButton rb4ScanFiles = ViewBindings.findChildViewById(rootView, id);
      if (rb4ScanFiles == null) {
        break missingId;
      }

      id = R.id.rb5_scan_files;
      RadioButton rb5ScanFiles = ViewBindings.findChildViewById(rootView, id);
      if (rb5ScanFiles == null) {
        break missingId;
      }

      id = R.id.rcv_scan_files;
      RecyclerView rcvScanFiles = ViewBindings.findChildViewById(rootView, id);
      if (rcvScanFiles == null) {
        break missingId;
      }

      // The mode group is checked after the list, so a layout missing both rcv_scan_files and
      // rg_scan_file_mode reports rcv_scan_files.
      id = R.id.rg_scan_file_mode;
      RadioGroup rgScanFileMode = ViewBindings.findChildViewById(rootView, id);
      if (rgScanFileMode == null) {
        break missingId;
      }

      id = R.id.rgs_scan_files;
      RadioGroup rgsScanFiles = ViewBindings.findChildViewById(rootView, id);
      if (rgsScanFiles == null) {
        break missingId;
      }

      id = R.id.tb_scan_files;
      TitleBar tbScanFiles = ViewBindings.findChildViewById(rootView, id);
      if (tbScanFiles == null) {
        break missingId;
      }

      // This is the last lookup; getting past this check means all fourteen children were found.
      id = R.id.tv_scan_files_to_pdf;
      TextView tvScanFilesToPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFilesToPdf == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects a view tree whose root has that type.
      return new ActivityScanFilesBinding((LinearLayout) rootView, llScanFilesQq,
          llScanFilesWechat, rb1ScanFileMode, rb1ScanFiles, rb2ScanFileMode, rb2ScanFiles,
          rb3ScanFiles, rb4ScanFiles, rb5ScanFiles, rcvScanFiles, rgScanFileMode, rgsScanFiles,
          tbScanFiles, tvScanFilesToPdf);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. The
    // exception is unchecked, so callers need not declare it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
