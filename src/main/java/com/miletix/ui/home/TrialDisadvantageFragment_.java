package com.miletix.ui.home;

/**
 * Generated-style subclass of TrialDisadvantageFragment, which binds the views itself; this adds
 * the builder HomeActivity calls.
 */
public final class TrialDisadvantageFragment_ extends TrialDisadvantageFragment {

    public static TrialDisadvantageFragment_.FragmentBuilder_ builder() {
        return new TrialDisadvantageFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends TrialDisadvantageFragment.Builder {
        @Override
        public DialogTags build() {
            TrialDisadvantageFragment_ fragment_ = new TrialDisadvantageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
