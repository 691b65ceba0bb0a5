// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (the name TestDeviceConfigurer imports).
package adinit;

public interface InitListener {
    void onInitialized(InitStatus status);
}
