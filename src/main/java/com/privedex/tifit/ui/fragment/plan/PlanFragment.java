/*
 * Displays the plan layout and creates a PlanViewModel scoped to this fragment, which is stored
 * but not read here.
 */
package com.privedex.tifit.ui.fragment.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.privedex.tifit.R;

public class PlanFragment extends Fragment {

    private PlanViewModel mViewModel;

    public static PlanFragment newInstance() {
        return new PlanFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.plan_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created in onActivityCreated, after the view exists.
        mViewModel = new ViewModelProvider(this).get(PlanViewModel.class);
    }

}
