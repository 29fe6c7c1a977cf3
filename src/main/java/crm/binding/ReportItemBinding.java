/*
 * Binds one dashboard report row from three variables: an Integer count, a map of label texts
 * keyed by Integer, and a ReportViewHolder summary. The setters mark bits 0x1, 0x2 and 0x4, and
 * 0x8 marks a full invalidation. executeBindings fills six label views from map keys 1 to 6. It
 * asks the summary for the visibility of the third and fourth label views from their texts, and
 * for the footer's visibility from the count.
 */
package crm.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import crm.binding3.TextViewBinder;

public class ReportItemBinding extends DashboardSummaryBaseBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	@Nullable
	private static final android.util.SparseIntArray VIEWS_WITH_IDS = null;
	@NonNull
	private final android.widget.LinearLayout summaryLayout;
	@NonNull
	private final android.widget.LinearLayout footerLayout;

	public ReportItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// Eight slots are collected. Slots 0 and 7 are the summary and footer layouts kept here,
		// and slots 1 to 6 are the six label views given to the base constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
	}
	private ReportItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[3]
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[4]
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[5]
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[6]
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[1]
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[2]
			);
		this.firstLabelView.setTag(null);
		this.secondLabelView.setTag(null);
		this.summaryLayout = (android.widget.LinearLayout) bindings[0];
		this.summaryLayout.setTag(null);
		this.footerLayout = (android.widget.LinearLayout) bindings[7];
		this.footerLayout.setTag(null);
		this.thirdLabelView.setTag(null);
		this.fourthLabelView.setTag(null);
		this.fifthLabelView.setTag(null);
		this.sixthLabelView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Ids 22, 18 and 32 go to count, labels and summary. The map cast is unchecked, so key or
		// value types are not verified here.
		if (22 == variableId) {
			setCount((Integer) variable);
		}
		else if (18 == variableId) {
			setLabels((java.util.Map<Integer,String>) variable);
		}
		else if (32 == variableId) {
			setSummary((com.norsatix.crmandroid.ui.dashboard.ReportListAdapter.ReportViewHolder) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setLabels(@Nullable java.util.Map<Integer,String> Labels) {
		this.labels = Labels;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(18);
		super.requestRebind();
	}
	public void setCount(@Nullable Integer Count) {
		this.count = Count;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(22);
		super.requestRebind();
	}
	public void setSummary(@Nullable com.norsatix.crmandroid.ui.dashboard.ReportListAdapter.ReportViewHolder Summary) {
		this.summary = Summary;
		synchronized (this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(32);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.Integer count = this.count;
		java.util.Map<Integer,String> labels = this.labels;
		com.norsatix.crmandroid.ui.dashboard.ReportListAdapter.ReportViewHolder summary = this.summary;

		// The mask 0xd (count, summary, full) drives the footer, and the mask 0xe (labels,
		// summary, full) drives the label reads and label visibility.
		long dirtyFlags_0 = dirtyFlags & 0xdL;
		long dirtyFlags_1 = dirtyFlags & 0xeL;
		boolean readLabelTexts = false;
		int labelsGet6VisibilitySummaryVisibilityForEmpty = 0;
		int countSummaryVisibilityForLastItem = 0;
		java.lang.String labelsGet5 = null;
		java.lang.String labelsGet4 = null;
		int labelsGet5VisibilitySummaryVisibilityForEmpty = 0;
		java.lang.String labelsGet3 = null;
		java.lang.String labelsGet6 = null;
		java.lang.String labelsGet2 = null;
		java.lang.String labelsGet1 = null;

		if (dirtyFlags_1 != 0) {
			// label texts are read only when the labels changed and are present
			readLabelTexts = ((dirtyFlags & 0xaL) != 0) && (labels) != (null);
			if (readLabelTexts) {
				// read labels.get(4)
				labelsGet4 = labels.get(4);
				// read labels.get(3)
				labelsGet3 = labels.get(3);
				// read labels.get(1)
				labelsGet1 = labels.get(1);
				// read labels.get(2)
				labelsGet2 = labels.get(2);
			}

			// read labels != null
			if (labels != null) {
				// read labels.get(6)
				labelsGet6 = labels.get(6);
				// read labels.get(5)
				labelsGet5 = labels.get(5);
			}

			if((dirtyFlags_1 != 0) && (summary != null)) {
				// read summary.visibilityForEmpty(labelsGet5)
				labelsGet5VisibilitySummaryVisibilityForEmpty = summary.visibilityForEmpty(labelsGet5);
				// read summary.visibilityForEmpty(labelsGet6)
				labelsGet6VisibilitySummaryVisibilityForEmpty = summary.visibilityForEmpty(labelsGet6);
			}
		}
		// With a null summary, the footer and label visibilities stay 0, which is View.VISIBLE.
		if((dirtyFlags_0 != 0) && (summary != null)) {
			// read summary.visibilityForLastItem(count)
			countSummaryVisibilityForLastItem = summary.visibilityForLastItem(count);
		}
		// Map keys reach the views out of order: keys 3, 4, 5 and 6 fill the first to fourth label
		// views, and keys 1 and 2 fill the fifth and sixth. A null map leaves every text null.
		if ((dirtyFlags & 0xaL) != 0) {
			TextViewBinder.setTextIfChanged(this.firstLabelView, labelsGet3);
			TextViewBinder.setTextIfChanged(this.secondLabelView, labelsGet4);
			TextViewBinder.setTextIfChanged(this.thirdLabelView, labelsGet5);
			TextViewBinder.setTextIfChanged(this.fourthLabelView, labelsGet6);
			TextViewBinder.setTextIfChanged(this.fifthLabelView, labelsGet1);
			TextViewBinder.setTextIfChanged(this.sixthLabelView, labelsGet2);
		}
		if ((dirtyFlags & 0xdL) != 0) {
			this.footerLayout.setVisibility(countSummaryVisibilityForLastItem);
		}
		if ((dirtyFlags & 0xeL) != 0) {
			this.thirdLabelView.setVisibility(labelsGet5VisibilitySummaryVisibilityForEmpty);
			this.fourthLabelView.setVisibility(labelsGet6VisibilitySummaryVisibilityForEmpty);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replaces all pending bits with 0x8, which lies in every mask used by
			// executeBindings, so the next pass recomputes everything.
			mDirtyFlags = 0x8L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
