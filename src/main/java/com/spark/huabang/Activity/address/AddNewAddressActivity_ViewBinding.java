/*
 * Connects AddNewAddressActivity to its layout. It finds each view by id inside a source view,
 * stores it in the activity's field, and routes clicks on the address line, the two gender boxes
 * and the save button to the matching activity methods. It has to run after the activity's layout
 * is set, because the views must already exist. unbind undoes both the field assignments and the
 * listeners.
 */
package com.spark.huabang.Activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.huabang.R;

public class AddNewAddressActivity_ViewBinding implements Unbinder {
  private AddNewAddressActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners; the save button has
   * no field on the activity, so this is its only reference.
   */
  private View tvAddressView;
  private View cbManView;
  private View cbWomanView;
  private View btnSaveView;

  @UiThread
  public AddNewAddressActivity_ViewBinding(AddNewAddressActivity target) {
    // With no source given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewAddressActivity_ViewBinding(final AddNewAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a renamed or removed view
    // fails at bind time instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'addressClicked'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    tvAddressView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClicked();
      }
    });
    target.mEtDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'mEtDetailAddress'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_man, "field 'mCbMan' and method 'onViewClicked'");
    target.mCbMan = Utils.castView(view, R.id.cb_man, "field 'mCbMan'", CheckBox.class);
    cbManView = view;
    // Both gender boxes route to the same method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_woman, "field 'mCbWoman' and method 'onViewClicked'");
    target.mCbWoman = Utils.castView(view, R.id.cb_woman, "field 'mCbWoman'", CheckBox.class);
    cbWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveClicked'");
    btnSaveView = view;
    // Debounced for the same reason, so a double tap on save does not post the address twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewAddressActivity target = this.target;
    // A second unbind fails loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.mEtDetailAddress = null;
    target.mEtName = null;
    target.mEtMobile = null;
    target.mCbMan = null;
    target.mCbWoman = null;

    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    cbManView.setOnClickListener(null);
    cbManView = null;
    cbWomanView.setOnClickListener(null);
    cbWomanView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
