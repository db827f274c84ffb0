/*
 * Binds activity_printer_show_print_set to twelve typed view references under a root LinearLayout:
 * back, add and subtract images, two EditTexts, a MyPrinterSeekBar, a print Button, a SwitchButton
 * with its row and text, and the height row with its hint. Callers go through inflate or bind.
 * inflate builds the tree, and bind looks up every child by id in a fixed order, so an instance
 * exists only when all twelve views were found. getRoot returns the LinearLayout that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;

import com.pritarel.ilabel.widget.SwitchButton;
import com.pritarel.ilabel.widget.printeredit.MyPrinterSeekBar;

/**
 * Binding for activity_printer_show_print_set: density, copies and label height before printing.
 */
public final class PrinterShowPrintSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView printerShowPrintSetAddImg;

  @NonNull
  public final ImageView printerShowPrintSetBack;

  @NonNull
  public final TextView printerShowPrintSetHeightHintTv;

  @NonNull
  public final LinearLayout printerShowPrintSetHeightLayout;

  /**
   * Typed as EditText although its id ends in tv, so this height field is editable and getText
   * returns an Editable.
   */
  @NonNull
  public final EditText printerShowPrintSetHeightTv;

  /**
   * A MyPrinterSeekBar from the app's widget package, not a framework SeekBar, so its API is
   * defined in that class.
   */
  @NonNull
  public final MyPrinterSeekBar printerShowPrintSetNongduSb;

  /**
   * Also an EditText, so getText returns an Editable that the user may have changed.
   */
  @NonNull
  public final EditText printerShowPrintSetNumTv;

  @NonNull
  public final ImageView printerShowPrintSetSubImg;

  @NonNull
  public final Button printerShowSetPrintBt;

  @NonNull
  public final LinearLayout ptShowPrintSetDefaultHeightLl;

  /**
   * The app's own SwitchButton widget, not the framework Switch, so its checked-state API comes
   * from that class.
   */
  @NonNull
  public final SwitchButton ptShowPrintSetDefaultHeightSb;

  @NonNull
  public final TextView ptShowPrintSetDefaultHeightTv;

  /**
   * Private, so bind is the only way to get an instance, and bind has already null-checked each
   * argument.
   */
  private PrinterShowPrintSetBinding(@NonNull LinearLayout rootView, @NonNull ImageView printerShowPrintSetAddImg, @NonNull ImageView printerShowPrintSetBack, @NonNull TextView printerShowPrintSetHeightHintTv, @NonNull LinearLayout printerShowPrintSetHeightLayout, @NonNull EditText printerShowPrintSetHeightTv, @NonNull MyPrinterSeekBar printerShowPrintSetNongduSb, @NonNull EditText printerShowPrintSetNumTv, @NonNull ImageView printerShowPrintSetSubImg, @NonNull Button printerShowSetPrintBt, @NonNull LinearLayout ptShowPrintSetDefaultHeightLl, @NonNull SwitchButton ptShowPrintSetDefaultHeightSb, @NonNull TextView ptShowPrintSetDefaultHeightTv) {
    this.rootView = rootView;
    this.printerShowPrintSetAddImg = printerShowPrintSetAddImg;
    this.printerShowPrintSetBack = printerShowPrintSetBack;
    this.printerShowPrintSetHeightHintTv = printerShowPrintSetHeightHintTv;
    this.printerShowPrintSetHeightLayout = printerShowPrintSetHeightLayout;
    this.printerShowPrintSetHeightTv = printerShowPrintSetHeightTv;
    this.printerShowPrintSetNongduSb = printerShowPrintSetNongduSb;
    this.printerShowPrintSetNumTv = printerShowPrintSetNumTv;
    this.printerShowPrintSetSubImg = printerShowPrintSetSubImg;
    this.printerShowSetPrintBt = printerShowSetPrintBt;
    this.ptShowPrintSetDefaultHeightLl = ptShowPrintSetDefaultHeightLl;
    this.ptShowPrintSetDefaultHeightSb = ptShowPrintSetDefaultHeightSb;
    this.ptShowPrintSetDefaultHeightTv = ptShowPrintSetDefaultHeightTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, matching the cast made in bind.
    return rootView;
  }

  @NonNull
  public static PrinterShowPrintSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams until the caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterShowPrintSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build LayoutParams of the
    // parent's type without adding the view. Attaching by hand afterwards means bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_printer_show_print_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterShowPrintSetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and id is set before each one, so a null result breaks out with
    // id naming that view. If both the seek bar and the print button were absent, the seek bar is
    // reported because it is looked up first.
    missingId: {
      id = R.id.printer_show_print_set_add_img;
      ImageView printerShowPrintSetAddImg = ViewBindings.findChildViewById(rootView, id);
      if (printerShowPrintSetAddImg == null) {
        break missingId;
      }

      id = R.id.printer_show_print_set_back;
      ImageView printerShowPrintSetBack = ViewBindings.findChildViewById(rootView, id);
      if (printerShowPrintSetBack == null) {
        break missingId;
      }

      id = R.id.printer_show_print_set_height_hint_tv;
      TextView printerShowPrintSetHeightHintTv = ViewBindings.findChildViewById(rootView, id);
      if (printerShowPrintSetHeightHintTv == null) {
        break missingId;
      }

      id = R.id.printer_show_print_set_height_layout;
      LinearLayout printerShowPrintSetHeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (printerShowPrintSetHeightLayout == null) {
        break missingId;
      }

      id = R.id.printer_show_print_set_height_tv;
      EditText printerShowPrintSetHeightTv = ViewBindings.findChildViewById(rootView, id);
      if (printerShowPrintSetHeightTv == null) {
        break missingId;
      }

      id = R.id.printer_show_print_set_nongdu_sb;
      MyPrinterSeekBar printerShowPrintSetNongduSb = ViewBindings.findChildViewById(rootView, id);
      if (printerShowPrintSetNongduSb == null) {
        break missingId;
      }

      id = R.id.printer_show_print_set_num_tv;
      EditText printerShowPrintSetNumTv = ViewBindings.findChildViewById(rootView, id);
      if (printerShowPrintSetNumTv == null) {
        break missingId;
      }

      id = R.id.printer_show_print_set_sub_img;
      ImageView printerShowPrintSetSubImg = ViewBindings.findChildViewById(rootView, id);
      if (printerShowPrintSetSubImg == null) {
        break missingId;
      }

      id = R.id.printer_show_set_print_bt;
      Button printerShowSetPrintBt = ViewBindings.findChildViewById(rootView, id);
      if (printerShowSetPrintBt == null) {
        break missingId;
      }

      id = R.id.pt_show_print_set_default_height_ll;
      LinearLayout ptShowPrintSetDefaultHeightLl = ViewBindings.findChildViewById(rootView, id);
      if (ptShowPrintSetDefaultHeightLl == null) {
        break missingId;
      }

      id = R.id.pt_show_print_set_default_height_sb;
      SwitchButton ptShowPrintSetDefaultHeightSb = ViewBindings.findChildViewById(rootView, id);
      if (ptShowPrintSetDefaultHeightSb == null) {
        break missingId;
      }

      id = R.id.pt_show_print_set_default_height_tv;
      TextView ptShowPrintSetDefaultHeightTv = ViewBindings.findChildViewById(rootView, id);
      if (ptShowPrintSetDefaultHeightTv == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout. A different root type gives a
      // ClassCastException here instead of the missing-view error.
      return new PrinterShowPrintSetBinding((LinearLayout) rootView, printerShowPrintSetAddImg, printerShowPrintSetBack, printerShowPrintSetHeightHintTv, printerShowPrintSetHeightLayout, printerShowPrintSetHeightTv, printerShowPrintSetNongduSb, printerShowPrintSetNumTv, printerShowPrintSetSubImg, printerShowSetPrintBt, ptShowPrintSetDefaultHeightLl, ptShowPrintSetDefaultHeightSb, ptShowPrintSetDefaultHeightTv);
    }
    // Converts the integer id into its package:type/name form for the message. It then throws
    // NullPointerException, the type this binding uses for any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
