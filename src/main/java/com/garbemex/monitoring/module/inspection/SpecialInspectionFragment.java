package com.garbemex.monitoring.module.inspection;

/**
 * The inspection tab of the two special accounts (MainActivity.isSpecialUser): the same screen as
 * InspectionFragment.
 */
public class SpecialInspectionFragment extends InspectionFragment {

    public static SpecialInspectionFragment newInstance() {
        return new SpecialInspectionFragment();
    }
}
