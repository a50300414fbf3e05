/*
 * Wires the views of AddCarServiceActivity's layout into its fields through ButterKnife, and
 * clears them again. bind looks up each view by its resource id under the given source through the
 * Finder, casts it to the field's type where that type is narrower than View, and assigns it
 * straight to the target's field. unbind sets the same 32 fields back to null. bind has to run
 * after the activity's content view exists, and the fields must not be read after unbind.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * The type bound is T extends AddCarServiceActivity, so subclasses of the activity can be bound
 * too. The fields are assigned directly, so they must stay non-private in the activity.
 */
public class AddCarServiceActivity$$ViewBinder<T extends AddCarServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the ids are searched under, usually the activity or its view.
   * findRequiredView fails with the quoted field description when an id is absent, so every view
   * listed here must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each binding is a pair: find the view by id, then castView it to the declared field type. If
    // the layout holds a different widget class, castView fails and names the field from the
    // description string.
    view = finder.findRequiredView(source, R.id.fl_car_type1, "field 'fl_car_type1'");
    target.fl_car_type1 = finder.castView(view, R.id.fl_car_type1, "field 'fl_car_type1'");
    view = finder.findRequiredView(source, R.id.fl_car_type2, "field 'fl_car_type2'");
    target.fl_car_type2 = finder.castView(view, R.id.fl_car_type2, "field 'fl_car_type2'");
    view = finder.findRequiredView(source, R.id.ll_activity_add_car_service, "field 'll_activity_add_car_service'");
    target.ll_activity_add_car_service = finder.castView(view, R.id.ll_activity_add_car_service, "field 'll_activity_add_car_service'");
    view = finder.findRequiredView(source, R.id.right_drawer, "field 'right_drawer'");
    target.right_drawer = finder.castView(view, R.id.right_drawer, "field 'right_drawer'");
    // The car-type label, the reset text and the scan button are bound here because the activity
    // shows the chosen model in one and attaches click handlers to the other two.
    view = finder.findRequiredView(source, R.id.tv_car_type_name, "field 'tv_car_type_name'");
    target.tv_car_type_name = finder.castView(view, R.id.tv_car_type_name, "field 'tv_car_type_name'");
    view = finder.findRequiredView(source, R.id.tv_left_menu_reset, "field 'tv_left_menu_reset'");
    target.tv_left_menu_reset = finder.castView(view, R.id.tv_left_menu_reset, "field 'tv_left_menu_reset'");
    view = finder.findRequiredView(source, R.id.img_scan_number_plates, "field 'img_scan_number_plates'");
    target.img_scan_number_plates = finder.castView(view, R.id.img_scan_number_plates, "field 'img_scan_number_plates'");
    // The eight plate text views hold one character each. The activity fills them in order
    // tv_number_plates1 to tv_number_plates8.
    view = finder.findRequiredView(source, R.id.tv_number_plates1, "field 'tv_number_plates1'");
    target.tv_number_plates1 = finder.castView(view, R.id.tv_number_plates1, "field 'tv_number_plates1'");
    view = finder.findRequiredView(source, R.id.tv_number_plates2, "field 'tv_number_plates2'");
    target.tv_number_plates2 = finder.castView(view, R.id.tv_number_plates2, "field 'tv_number_plates2'");
    view = finder.findRequiredView(source, R.id.tv_number_plates3, "field 'tv_number_plates3'");
    target.tv_number_plates3 = finder.castView(view, R.id.tv_number_plates3, "field 'tv_number_plates3'");
    view = finder.findRequiredView(source, R.id.tv_number_plates4, "field 'tv_number_plates4'");
    target.tv_number_plates4 = finder.castView(view, R.id.tv_number_plates4, "field 'tv_number_plates4'");
    view = finder.findRequiredView(source, R.id.tv_number_plates5, "field 'tv_number_plates5'");
    target.tv_number_plates5 = finder.castView(view, R.id.tv_number_plates5, "field 'tv_number_plates5'");
    view = finder.findRequiredView(source, R.id.tv_number_plates6, "field 'tv_number_plates6'");
    target.tv_number_plates6 = finder.castView(view, R.id.tv_number_plates6, "field 'tv_number_plates6'");
    view = finder.findRequiredView(source, R.id.tv_number_plates7, "field 'tv_number_plates7'");
    target.tv_number_plates7 = finder.castView(view, R.id.tv_number_plates7, "field 'tv_number_plates7'");
    view = finder.findRequiredView(source, R.id.tv_number_plates8, "field 'tv_number_plates8'");
    target.tv_number_plates8 = finder.castView(view, R.id.tv_number_plates8, "field 'tv_number_plates8'");
    // The eight plate containers receive the clicks that open the plate keyboards, one container
    // for each character slot.
    view = finder.findRequiredView(source, R.id.ll_number_plates1, "field 'll_number_plates1'");
    target.ll_number_plates1 = finder.castView(view, R.id.ll_number_plates1, "field 'll_number_plates1'");
    view = finder.findRequiredView(source, R.id.ll_number_plates2, "field 'll_number_plates2'");
    target.ll_number_plates2 = finder.castView(view, R.id.ll_number_plates2, "field 'll_number_plates2'");
    view = finder.findRequiredView(source, R.id.ll_number_plates3, "field 'll_number_plates3'");
    target.ll_number_plates3 = finder.castView(view, R.id.ll_number_plates3, "field 'll_number_plates3'");
    view = finder.findRequiredView(source, R.id.ll_number_plates4, "field 'll_number_plates4'");
    target.ll_number_plates4 = finder.castView(view, R.id.ll_number_plates4, "field 'll_number_plates4'");
    view = finder.findRequiredView(source, R.id.ll_number_plates5, "field 'll_number_plates5'");
    target.ll_number_plates5 = finder.castView(view, R.id.ll_number_plates5, "field 'll_number_plates5'");
    view = finder.findRequiredView(source, R.id.ll_number_plates6, "field 'll_number_plates6'");
    target.ll_number_plates6 = finder.castView(view, R.id.ll_number_plates6, "field 'll_number_plates6'");
    view = finder.findRequiredView(source, R.id.ll_number_plates7, "field 'll_number_plates7'");
    target.ll_number_plates7 = finder.castView(view, R.id.ll_number_plates7, "field 'll_number_plates7'");
    view = finder.findRequiredView(source, R.id.ll_number_plates8, "field 'll_number_plates8'");
    target.ll_number_plates8 = finder.castView(view, R.id.ll_number_plates8, "field 'll_number_plates8'");
    // The vw_number_plates fields are declared as plain View, so no castView is needed and the
    // found view is assigned as is. The activity recolours these views to mark the active plate
    // slot.
    view = finder.findRequiredView(source, R.id.vw_number_plates1, "field 'vw_number_plates1'");
    target.vw_number_plates1 = view;
    view = finder.findRequiredView(source, R.id.vw_number_plates2, "field 'vw_number_plates2'");
    target.vw_number_plates2 = view;
    view = finder.findRequiredView(source, R.id.vw_number_plates3, "field 'vw_number_plates3'");
    target.vw_number_plates3 = view;
    view = finder.findRequiredView(source, R.id.vw_number_plates4, "field 'vw_number_plates4'");
    target.vw_number_plates4 = view;
    view = finder.findRequiredView(source, R.id.vw_number_plates5, "field 'vw_number_plates5'");
    target.vw_number_plates5 = view;
    view = finder.findRequiredView(source, R.id.vw_number_plates6, "field 'vw_number_plates6'");
    target.vw_number_plates6 = view;
    view = finder.findRequiredView(source, R.id.vw_number_plates7, "field 'vw_number_plates7'");
    target.vw_number_plates7 = view;
    view = finder.findRequiredView(source, R.id.vw_number_plates8, "field 'vw_number_plates8'");
    target.vw_number_plates8 = view;
    // ll_select_car_type is bound last. The activity uses it as the button that opens and closes
    // the side drawer.
    view = finder.findRequiredView(source, R.id.ll_select_car_type, "field 'll_select_car_type'");
    target.ll_select_car_type = finder.castView(view, R.id.ll_select_car_type, "field 'll_select_car_type'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity stops holding references
   * to the layout's views. After this call, any code in the activity that reads these fields gets
   * null.
   */
  @Override public void unbind(T target) {
    target.fl_car_type1 = null;
    target.fl_car_type2 = null;
    target.ll_activity_add_car_service = null;
    target.right_drawer = null;
    target.tv_car_type_name = null;
    target.tv_left_menu_reset = null;
    target.img_scan_number_plates = null;
    // The plate text, container and underline groups are cleared as full sets of eight, matching
    // their bindings.
    target.tv_number_plates1 = null;
    target.tv_number_plates2 = null;
    target.tv_number_plates3 = null;
    target.tv_number_plates4 = null;
    target.tv_number_plates5 = null;
    target.tv_number_plates6 = null;
    target.tv_number_plates7 = null;
    target.tv_number_plates8 = null;
    target.ll_number_plates1 = null;
    target.ll_number_plates2 = null;
    target.ll_number_plates3 = null;
    target.ll_number_plates4 = null;
    target.ll_number_plates5 = null;
    target.ll_number_plates6 = null;
    target.ll_number_plates7 = null;
    target.ll_number_plates8 = null;
    target.vw_number_plates1 = null;
    target.vw_number_plates2 = null;
    target.vw_number_plates3 = null;
    target.vw_number_plates4 = null;
    target.vw_number_plates5 = null;
    target.vw_number_plates6 = null;
    target.vw_number_plates7 = null;
    target.vw_number_plates8 = null;
    target.ll_select_car_type = null;
  }
}
