/*
 * STAND-IN for WebSphere's naming and dynamic cache, which can't run here.
 * Chosen with -Djava.naming.factory.initial=stubs.WebSphereNamingStub; its context (spring-test's
 * SimpleNamingContext) answers services/cache/<name> with one in-memory DistributedMap per name
 * for the whole JVM, where get, put and invalidate work.
 */
package stubs;

import com.ibm.websphere.cache.DistributedMap;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.springframework.mock.jndi.SimpleNamingContext;

@SuppressWarnings("deprecation")
public class WebSphereNamingStub implements InitialContextFactory {

  static final Hashtable<String, Object> CACHES = new Hashtable<>();

  @Override
  public Context getInitialContext(Hashtable<?, ?> environment) {
    return new SimpleNamingContext("", CACHES, null) {
      @Override
      public Object lookup(String name) throws NameNotFoundException {
        if (name.startsWith("services/cache/")) {
          CACHES.computeIfAbsent(name, key -> distributedMap());
        }
        return super.lookup(name);
      }
    };
  }

  static DistributedMap distributedMap() {
    Map<Object, Object> entries = new ConcurrentHashMap<>();
    return (DistributedMap) Proxy.newProxyInstance(DistributedMap.class.getClassLoader(),
        new Class<?>[] {DistributedMap.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "get": return entries.get(args[0]);
            case "put": return entries.put(args[0], args[1]);
            case "invalidate": return entries.remove(args[0]);
            default: throw new UnsupportedOperationException(method.getName());
          }
        });
  }
}
