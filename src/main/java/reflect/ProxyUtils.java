package reflect;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

/**
 * Reflection helpers that forward interface calls to an object which may live in a different class
 * loader.
 */
public class ProxyUtils {

    /**
     * Creates a proxy implementing the given interface whose calls are dispatched to the handler.
     * Returns null when no handler is given.
     */
    public static <T> T createProxy(Class<T> interfaceClass, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        // The proxy is defined in this class's loader, so interfaceClass must be visible from it;
        // otherwise newProxyInstance throws IllegalArgumentException.
        Object proxy = Proxy.newProxyInstance(
                ProxyUtils.class.getClassLoader(),
                new Class<?>[]{ interfaceClass },
                handler);
        return interfaceClass.cast(proxy);
    }

    /**
     * Returns whether the collection contains the feature key, or, on eng and userdebug builds,
     * the key with a {@code :dev} suffix.
     */
    public static boolean isFeatureEnabled(Collection<String> featureKeys, String feature) {
        if (featureKeys.contains(feature)) {
            return true;
        }

        // The plain key wins on every build. Example: "x:dev" enables "x" on a userdebug build but
        // not on a user build.
        return isDebugBuild() && featureKeys.contains( feature + ":dev");
    }

    /**
     * Looks up the method with the same name and parameter types on the class of the same name,
     * loaded and initialized through the given class loader.
     */
    public static Method resolveMethod(Method implemented, ClassLoader classLoader)
            throws ClassNotFoundException, NoSuchMethodException {
        // Passing true runs the class's static initializers in classLoader before the lookup.
        Class<?> appClass = Class.forName(implemented.getDeclaringClass().getName(), true, classLoader);

        Class<?>[] implParams = implemented.getParameterTypes();
        // Parameter types are compared as Class objects from the caller's loader, so a parameter
        // type loaded separately by classLoader fails to match. Only methods declared on that
        // class itself are found, not inherited ones.
        return appClass.getDeclaredMethod(implemented.getName(), implParams);
    }

    /**
     * Builds an {@link InvocationHandler} that forwards every call to the delegate, resolving the
     * called method again through the delegate's own class loader. Returns null for a null delegate.
     */
    public static InvocationHandler createHandler(Object delegate) {
        if (delegate == null) {
            return null;
        }

        return new DelegatingHandler(delegate);
    }

    private static class DelegatingHandler implements InvocationHandler {
        private final Object target;

        public DelegatingHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy /* unused */, Method method, Object[] args) throws Throwable {
            // The method is resolved again on every call; nothing is cached.
            ClassLoader implLoader = target.getClass().getClassLoader();
            try {
                Method resolved = resolveMethod(method, implLoader);
                return resolved.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Rethrows the delegate's own exception so proxy callers never see the reflection
                // wrapper.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }

    private static boolean isDebugBuild() {
        String type = Build.TYPE;
        return "eng".equals(type) || "userdebug".equals(type);
    }
}
