/*
 * Maps inflated root views to binding classes for four fragment layouts. getLayoutId turns a root
 * view's tag string into a layout id. getDataBinder checks the tag against that layout and builds
 * the matching binding with the given DataBindingComponent. convertBrIdToString turns a BR
 * property id back into its name. The tag strings, the layout cases and the name table must stay
 * in step with each other and with BR.
 */
package android.databinding;
import com.fensaro.hearscreenusa.BR;
class DataBinderMapper  {
    final static int TARGET_MIN_SDK = 19;
    public DataBinderMapper() {
    }
    /**
     * Each case demands the exact tag of its layout. A view with no tag throws RuntimeException,
     * and any other tag throws IllegalArgumentException naming the layout. Example: layoutId
     * fragment_share with tag "layout/fragment_share_0" returns a FragmentShareBinding.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
                case com.fensaro.hearscreenusa.R.layout.fragment_about: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/fragment_about_0".equals(tag)) {
                            return new com.fensaro.hearscreenusa.databinding.FragmentAboutBinding(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
                }
                case com.fensaro.hearscreenusa.R.layout.fragment_share: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/fragment_share_0".equals(tag)) {
                            return new com.fensaro.hearscreenusa.databinding.FragmentShareBinding(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for fragment_share is invalid. Received: " + tag);
                }
                case com.fensaro.hearscreenusa.R.layout.fragment_share_error: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/fragment_share_error_0".equals(tag)) {
                            return new com.fensaro.hearscreenusa.databinding.FragmentShareErrorBinding(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for fragment_share_error is invalid. Received: " + tag);
                }
                case com.fensaro.hearscreenusa.R.layout.fragment_share_error_pull_score: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/fragment_share_error_pull_score_0".equals(tag)) {
                            return new com.fensaro.hearscreenusa.databinding.FragmentShareErrorPullScoreBinding(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for fragment_share_error_pull_score is invalid. Received: " + tag);
                }
        }
        // A layoutId outside the four cases returns null rather than throwing.
        return null;
    }
    /**
     * The switch has no cases, so a multi-view root gets null for every layoutId.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }
    /**
     * Inverse of the tag check in getDataBinder, and a null or unknown tag returns 0. Example:
     * "layout/fragment_about_0" returns R.layout.fragment_about.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        // The hash only narrows the candidates. The equals check in each case rejects a different
        // string with the same hash, which then breaks out and returns 0.
        switch(code) {
            case 1771501908: {
                if(tag.equals("layout/fragment_about_0")) {
                    return com.fensaro.hearscreenusa.R.layout.fragment_about;
                }
                break;
            }
            case 725440806: {
                if(tag.equals("layout/fragment_share_0")) {
                    return com.fensaro.hearscreenusa.R.layout.fragment_share;
                }
                break;
            }
            case -1427061713: {
                if(tag.equals("layout/fragment_share_error_0")) {
                    return com.fensaro.hearscreenusa.R.layout.fragment_share_error;
                }
                break;
            }
            case 525419626: {
                if(tag.equals("layout/fragment_share_error_pull_score_0")) {
                    return com.fensaro.hearscreenusa.R.layout.fragment_share_error_pull_score;
                }
                break;
            }
        }
        return 0;
    }
    String convertBrIdToString(int id) {
        // Ids index InnerBrLookup.sKeys, whose order matches BR: 2 gives "presenter", while -1 or
        // 3 gives null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * As a nested holder class, the key table is built only when InnerBrLookup is first used.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"appVersion"
            ,"presenter"};
    }
}
