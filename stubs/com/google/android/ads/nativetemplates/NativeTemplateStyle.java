// Stand-in for Google's native-ad templates NativeTemplateStyle.
package com.google.android.ads.nativetemplates;

public final class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static final class Builder {
        /**
         * No style setters, unlike the templates library's Builder.
         */
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
