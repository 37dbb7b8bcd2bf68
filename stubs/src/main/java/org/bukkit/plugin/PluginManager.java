/*
 * Stand-in for the Bukkit API (stubs/, see README.md): hands each event to the @EventHandler
 * methods that take its type, in EventPriority order.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
	private record Handler(Listener listener, Method method, EventPriority priority) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods count here, whereas Bukkit also registers non-public handlers.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method, annotation.priority()));
			}
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	/** As on a server, a handler that throws is printed and the others still run. */
	public void callEvent(Object event) {
		for (Handler handler : handlers) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
