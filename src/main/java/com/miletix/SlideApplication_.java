package com.miletix;

/**
 * AndroidAnnotations subclass of SlideApplication: keeps the running instance for getInstance().
 */
public class SlideApplication_ extends SlideApplication {
    private static SlideApplication INSTANCE_;

    public static SlideApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }
}
