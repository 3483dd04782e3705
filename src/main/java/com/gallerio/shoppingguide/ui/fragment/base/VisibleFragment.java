package com.gallerio.shoppingguide.ui.fragment.base;

import android.support.v4.app.Fragment;

/**
 * A fragment that is told when it is shown: it is shown while its user-visible hint is set and it
 * is resumed, and its view exists. onShownChanged is called once per change.
 */
public abstract class VisibleFragment extends Fragment {

    private boolean shown;

    protected abstract void onShownChanged(boolean shown);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            setShown(isVisibleToUser && isResumed());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setShown(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setShown(false);
    }

    @Override
    public void onDestroyView() {
        setShown(false);
        super.onDestroyView();
    }

    private void setShown(boolean show) {
        if (show != shown) {
            shown = show;
            onShownChanged(show);
        }
    }
}
