/*
 * Binds the share screen to a SharePresenter and owns the bindings of two included error layouts.
 * It observes three fields (0 presenter, 1 error include, 2 pull-score include) and records their
 * changes as dirtyFlags bits 1, 2 and 4; bit 8 means full invalidation. executeBindings wires the
 * three click listeners and passes the presenter down to both includes. It then runs the includes'
 * pending bindings in the same pass. invalidateAll and hasPendingBindings also reach into both
 * includes, so parent and children stay in step.
 */
package com.fensaro.hearscreenusa.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fensaro.hearscreenusa.BR;
import com.fensaro.hearscreenusa.R;
import com.fensaro.hearscreenusa.ui.pages.share.SharePresenter;

public class FragmentShareBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView actionOneText;
    public final TextView actionTwoText;
    public final ConstraintLayout actionLayout;
    public final FragmentShareErrorBinding errorInclude;
    public final FragmentShareErrorPullScoreBinding errorPullScoreInclude;
    public final AppCompatImageView backIcon;
    public final View loaderView;
    private final ConstraintLayout rootLayout;
    public final TextView tvOne;
    public final TextView tvTwo;
    public final TextView shareLimitText;
    public final TextView toolbarTitle;
    private long dirtyFlags;
    private SharePresenter presenter;
    private final View.OnClickListener actionLayoutListener;
    private final View.OnClickListener actionTwoListener;
    private final View.OnClickListener actionOneListener;

    static {
        // 12 slots in total. Entry 0 says the root, at index 0, contains the two included layouts,
        // whose bindings land in slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"fragment_share_error", "fragment_share_error_pull_score"}, new int[]{5, 6}, new int[]{R.layout.fragment_share_error, R.layout.fragment_share_error_pull_score});
        // Views found by id, at slots 4 and 7 to 11. Slots 1 to 3 are the tagged clickable views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loader, 4);
        sViewsWithIds.put(R.id.tv_1, 7);
        sViewsWithIds.put(R.id.tv_2, 8);
        sViewsWithIds.put(R.id.tv_share_limit, 9);
        sViewsWithIds.put(R.id.iv_back, 10);
        sViewsWithIds.put(R.id.tv_toolbar_title, 11);
    }

    public FragmentShareBinding(DataBindingComponent bindingComponent, View root) {
        // Three observed fields, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.actionOneText = (TextView) bindings[1];
        this.actionOneText.setTag(null);
        this.actionTwoText = (TextView) bindings[2];
        this.actionTwoText.setTag(null);
        this.actionLayout = (ConstraintLayout) bindings[3];
        this.actionLayout.setTag(null);
        this.errorInclude = (FragmentShareErrorBinding) bindings[5];
        // Registers the include as a child, so its changes and rebinds go through this binding.
        setContainedBinding(this.errorInclude);
        this.errorPullScoreInclude = (FragmentShareErrorPullScoreBinding) bindings[6];
        setContainedBinding(this.errorPullScoreInclude);
        this.backIcon = (AppCompatImageView) bindings[10];
        this.loaderView = (View) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvOne = (TextView) bindings[7];
        this.tvTwo = (TextView) bindings[8];
        this.shareLimitText = (TextView) bindings[9];
        this.toolbarTitle = (TextView) bindings[11];
        setRootTag(root);
        // Source ids for _internalCallbackOnClick: 1 first action text, 2 second action text, 3
        // action layout.
        this.actionLayoutListener = new OnClickListener(this, 3);
        this.actionTwoListener = new OnClickListener(this, 2);
        this.actionOneListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone. With mask 9 in executeBindings, it both rewires the listeners and
            // passes the presenter down again.
            this.dirtyFlags = 8;
        }
        // The includes are invalidated too, so their own listeners are attached on the next pass.
        this.errorInclude.invalidateAll();
        this.errorPullScoreInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as well, since executeBindings runs theirs.
        if (errorInclude.hasPendingBindings()) {
            return true;
        }
        if (errorPullScoreInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id but the presenter's returns false.
        if (BR.presenter == variableId) {
            setPresenter((SharePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(SharePresenter Presenter) {
        // Moves the observer to this presenter under local field 0.
        updateRegistration(0, Presenter);
        this.presenter = Presenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePresenter((SharePresenter) object, fieldId);
            case 1:
                return onChangeErrorInclude((FragmentShareErrorBinding) object, fieldId);
            case 2:
                return onChangeErrorPullScoreInclude((FragmentShareErrorPullScoreBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangePresenter(SharePresenter Presenter, int fieldId) {
        // Only the all-properties signal matters here; no single presenter property is shown on
        // this screen.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorInclude(FragmentShareErrorBinding ErrorInclude, int fieldId) {
        // Bits 2 and 4 record a change reported by one of the includes.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorPullScoreInclude(FragmentShareErrorPullScoreBinding ErrorPullScoreInclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock means changes that arrive mid-pass wait for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SharePresenter presenter = this.presenter;
        if ((dirtyFlags & 8) != 0) {
            this.actionOneText.setOnClickListener(this.actionOneListener);
            this.actionTwoText.setOnClickListener(this.actionTwoListener);
            this.actionLayout.setOnClickListener(this.actionLayoutListener);
        }
        // Mask 9 covers bit 1 (new presenter) and bit 8 (invalidation). Example: setPresenter
        // leaves the flags at 1, so 1 & 9 passes the presenter down, while 1 & 8 is 0 and the
        // listeners stay. A null presenter is passed on as null.
        if ((dirtyFlags & 9) != 0) {
            this.errorInclude.setPresenter(presenter);
            this.errorPullScoreInclude.setPresenter(presenter);
        }
        // Runs the includes' pending bindings now, after their presenter may have been set above,
        // so they reflect it in the same pass.
        executeBindingsOn(errorInclude);
        executeBindingsOn(errorPullScoreInclude);
    }



    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean presenterNotNull2 = false;
        boolean presenterNotNull3 = false;
        boolean presenterNotNull4 = false;
        // The presenter is read at click time; with none set, the click does nothing.
        SharePresenter presenter1 = this.presenter;
        switch (sourceId) {
            case 1: {
                presenterNotNull4 = (presenter1) != null;
                if (presenterNotNull4) {
                    presenter1.startOptions();
                }
                break;
            }
            case 2: {
                presenterNotNull3 = (presenter1) != null;
                if (presenterNotNull3) {
                    presenter1.showScore();
                }
                break;
            }
            case 3: {
                presenterNotNull2 = (presenter1) != null;
                if (presenterNotNull2) {
                    presenter1.closeScreen();
                }
                break;
            }
        }
    }
}
