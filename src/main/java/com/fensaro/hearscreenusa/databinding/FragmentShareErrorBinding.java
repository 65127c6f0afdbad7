/*
 * Binds the share error layout, which the share screen includes, to a SharePresenter. Its one
 * button forwards clicks to shareWithSelectedProvider. dirtyFlags uses bit 1 for a presenter
 * change and bit 2 for full invalidation. In executeBindings only bit 2 does any work: it attaches
 * the listener. The presenter is looked up when the button is clicked, not bound into views.
 */
package com.fensaro.hearscreenusa.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensaro.hearscreenusa.BR;
import com.fensaro.hearscreenusa.R;
import com.fensaro.hearscreenusa.ui.pages.share.SharePresenter;

public class FragmentShareErrorBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button actionButton;
    private final ConstraintLayout rootLayout;
    public final TextView errorText;
    private long dirtyFlags;
    private SharePresenter presenter;
    private final View.OnClickListener clickListener;

    static {
        sIncludes = null;
        // errorText has no binding expression and is found by id at slot 2; slot 1 is the tagged
        // button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_contact_me_error, 2);
    }

    public FragmentShareErrorBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field: the presenter, as local field 0.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1;
        // Three slots: 0 root, 1 button, 2 error text.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionButton = (Button) bindings[1];
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.errorText = (TextView) bindings[2];
        setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 2, so the next pass attaches the listener.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id but the presenter's returns false and sets nothing.
        if (BR.presenter == variableId) {
            setPresenter((SharePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(SharePresenter Presenter) {
        // Switches observation to the new presenter. The share screen's binding calls this from
        // its own executeBindings.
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
        }
        return false;
    }

    private boolean onChangePresenter(SharePresenter Presenter, int fieldId) {
        // Any other property id returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change made during the pass is kept for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SharePresenter presenter = this.presenter;
        // Bit 1 alone, from a new presenter, leaves the listener as it is. Example: setPresenter
        // gives flags 1, and 1 & 2 is 0.
        if ((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // There is one clickable view, so sourceId is not checked. With no presenter, the click is
        // dropped.
        SharePresenter presenter1 = this.presenter;
        boolean presenterNotNull2 = (presenter1) != null;
        if (presenterNotNull2) {
            presenter1.shareWithSelectedProvider();
        }
    }
}
