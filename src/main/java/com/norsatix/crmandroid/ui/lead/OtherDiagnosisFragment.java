/*
 * Pick list of referral diagnoses whose last list entry is kept as the Other diagnosis, which
 * carries a free-text description. The arguments hold the list, the title, a flags value of 1 and
 * an optional preselected item. Each selection change arrives in onSelectionChanged. When the
 * selected item has id -1, the list is hidden and an edit panel showing that item's text opens
 * with the keyboard. Otherwise the list is shown. A text watcher copies the trimmed input into the
 * Other entry's otherInfo and marks the adapter changed. Tapping the Other row toggles that entry
 * and returns to the list.
 */
package com.norsatix.crmandroid.ui.lead;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.c;
import com.norsatix.android.ui.uicomponent.SimpleTextWatcher;
import com.norsatix.android.ui.uicomponent.indexheaderlist.Identifiable;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment2;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListRecyclerAdapter;

import java.util.ArrayList;

public class OtherDiagnosisFragment extends PickListFragment2
        implements PickListRecyclerAdapter.SelectionChangeListener{

    private View otherContainer;
    private View otherPickListItem;
    private EditText otherDescription;
    private Lead.ReferralDiagnosis referralDiagnosis;

    public static OtherDiagnosisFragment newInstance(Fragment targetFragment, int requestcode,
                                                     ArrayList<? extends PickListSelectable> mPickList,
                                                     Identifiable mSelectedEquatable, String title){
        OtherDiagnosisFragment pickList = new OtherDiagnosisFragment();
        Bundle args = new Bundle();

        args.putSerializable("extra_list", mPickList);
        args.putString("extra_title", title);
        args.putInt("extra_flags", 1);
        ArrayList<Identifiable> selectedList = new ArrayList<>();
        // The preselected list is only stored when an item was given, so a null selection leaves
        // that key absent.
        if(mSelectedEquatable != null) {
            selectedList.add(mSelectedEquatable);
            args.putSerializable("extra_preselected_list", selectedList);
        }
        pickList.setArguments(args);
        pickList.setTargetFragment(targetFragment, requestcode);
        return pickList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        ArrayList<Lead.ReferralDiagnosis> diagnosisList =
                (ArrayList<Lead.ReferralDiagnosis>)args.getSerializable("extra_list");
        // The last entry is taken as the Other diagnosis, so the list passed in must be non-empty;
        // an empty list would fail on index -1.
        referralDiagnosis = diagnosisList.get(diagnosisList.size()-1);
    }

    @Override
    protected void setUpAdapter(){
        super.setUpAdapter();
        // Registering here is what routes each selection change to onSelectionChanged.
        adapter.addSelectionListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View root = inflater.inflate(R.layout.fragment_diagnosis_pick_list, container, false);
        setUpAdapter();
        setupSearchAndList(root);
        setupToolbar(root);
        // Runs last because onSelectionChanged reads the adapter selection and switches
        // recyclerView, so both must already be set up.
        bindOtherViews(root);
        return root;
    }

    private void bindOtherViews(View root){
        otherContainer = root.findViewById(R.id.other_container);
        otherPickListItem = root.findViewById(R.id.other_pick_list_item);
        c.x(otherPickListItem, new View.OnClickListener(){
          @Override
          public void onClick(View v){
              // Tapping the Other row toggles the Other entry and switches back to the list;
              // hiding the keyboard is posted so it runs after the focus change has been applied.
              adapter.toggleSelection(referralDiagnosis);
              otherContainer.setVisibility(View.GONE);
              recyclerView.setVisibility(View.VISIBLE);
              recyclerView.requestFocus();
              otherDescription.post(new Runnable(){
                  @Override
                  public void run(){
                      activity.hideKeyboard();
                  }
              });
          }
        });
        otherDescription = root.findViewById(R.id.other_description);
        // Runs before the text watcher is attached, so the setText in onSelectionChanged does not
        // mark the adapter as changed.
        onSelectionChanged();
        otherDescription.addTextChangedListener(new SimpleTextWatcher(){
          @Override
          public void afterTextChanged(Editable s){
              // Trimmed text is written straight into the shared diagnosis object, so the
              // description travels with the selected item rather than being collected when the
              // screen closes.
              referralDiagnosis.otherInfo = s.toString().trim();
              adapter.setChanged(true);
          }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Leaving while the Other panel is open with blank text toggles the Other entry, so an
        // Other selection without a description is not kept.
        if(otherContainer.getVisibility() == View.VISIBLE) {
            if(TextUtils.isEmpty(otherDescription.getText().toString().trim())) {
                adapter.toggleSelection(referralDiagnosis);
            }
        }
        return super.onBackPressed();
    }

    @Override
    public void onSelectionChanged(){
        PickListSelectable value = getSelectedItem();
        // Only an item whose id equals -1 opens the Other panel; a null selection or any other id
        // shows the list.
        if(value != null && value.isIdEqual(-1)) {
            otherContainer.setVisibility(View.VISIBLE);
            otherDescription.setText(((Lead.ReferralDiagnosis)value).otherInfo);
            recyclerView.setVisibility(View.GONE);
            otherDescription.requestFocus();
            // The cursor is placed after the restored text, and the keyboard request is posted so
            // it runs after focus has been taken.
            otherDescription.setSelection(otherDescription.getText().length());
            otherDescription.post(new Runnable() {
                @Override
                public void run() {
                    activity.showKeyboard(otherDescription);
                }
            });
        }
        else{
            otherContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
