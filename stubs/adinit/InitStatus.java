// Stand-in for Google Mobile Ads' InitializationStatus (the name TestDeviceConfigurer imports).
package adinit;

public final class InitStatus {
    public final boolean ready;

    public InitStatus(boolean ready) {
        this.ready = ready;
    }
}
