// Stand-in for the app's Parse Server backend: the registry of cloud functions by name.
package server;

import java.util.Map;
import java.util.TreeMap;

/** Cloud functions by their exact, case-sensitive name. */
final class Functions {

    private final Map<String, CloudFunction> byName = new TreeMap<>();

    void add(String name, CloudFunction function) {
        if (byName.putIfAbsent(name, function) != null) {
            throw new IllegalStateException("cloud function registered twice: " + name);
        }
    }

    CloudFunction get(String name) {
        return byName.get(name);
    }
}
