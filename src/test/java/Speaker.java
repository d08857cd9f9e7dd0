import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Test helper: the phone's speaker, a Java Sound mixer (the test JVM has no sound device) whose clips
 * count how often they are started. MicroEmulator plays the MIDlet's WAV players through it.
 */
public class Speaker extends MixerProvider implements InvocationHandler {
    static int starts;
    /**
     * An anonymous subclass, because Mixer.Info's constructor is protected.
     */
    static final Mixer.Info INFO = new Mixer.Info("Speaker", "tests", "the phone's speaker", "1") { };

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    public Mixer getMixer(Mixer.Info info) {
        // One handler answers for both the mixer and its clips, so a start on any clip lands in
        // the same count.
        return (Mixer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Mixer.class}, this);
    }

    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        // Each getLine returns a new clip proxy.
        if (name.equals("getLine")) return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Clip.class}, this);
        if (name.equals("start")) starts++;
        if (name.equals("getMixerInfo")) return INFO;
        if (name.equals("isLineSupported")) return true;
        if (name.equals("getMaxLines")) return AudioSystem.NOT_SPECIFIED;
        if (name.equals("toString")) return "Speaker";
        Class<?> type = method.getReturnType();
        // Other methods answer false, 0 or null. A primitive return type must not get null, since
        // that throws.
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        return type == long.class ? (Object) 0L : null;
    }
}
