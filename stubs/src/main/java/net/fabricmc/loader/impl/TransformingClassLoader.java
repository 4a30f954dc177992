// Stand-in for the Fabric loader's class loader. Serving as the JVM's system class loader
// (-Djava.system.class.loader), it defines the game's and the mods' classes itself, with the
// mixins applied, and the classes that Mixin generates for them; every other class comes from its
// parent. Mixin starts on the first class to transform.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class TransformingClassLoader extends ClassLoader {
    private static final String SYNTHETIC = "org.spongepowered.asm.synthetic.";
    private static final String[] OWN = {"net.minecraft.", "com.mojang.", "com.terraformersmc.", "net.prilelor.", SYNTHETIC};

    private IMixinTransformer transformer;

    public TransformingClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isOwn(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = transform(name);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    private static boolean isOwn(String name) {
        for (String prefix : OWN) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    private synchronized byte[] transform(String name) throws ClassNotFoundException {
        if (transformer == null) transformer = MixinServiceStandIn.start();
        if (name.startsWith(SYNTHETIC)) {
            byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            if (generated == null) throw new ClassNotFoundException(name);
            return generated;
        }
        return transformer.transformClassBytes(name, name, readClass(name));
    }

    byte[] readClass(String name) throws ClassNotFoundException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
