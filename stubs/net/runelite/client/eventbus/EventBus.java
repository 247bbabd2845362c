// Stand-in for the host's event bus: posts an event to each registered @Subscribe method that takes it,
// highest priority first; a subscriber's exception is written to the client's action log and the others still run.
package net.runelite.client.eventbus;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import net.runelite.api.Client;

@Singleton
public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	@Inject
	private Client client;

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public void post(Object event)
	{
		List<Map.Entry<Object, Method>> targets = new ArrayList<>();
		for (Object subscriber : subscribers)
		{
			for (Method method : subscriber.getClass().getMethods())
			{
				// Scans public methods at each post and matches supertypes; the host caches
				// subscribers at registration and dispatches on the exact event class.
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
					&& method.getParameterTypes()[0].isInstance(event))
				{
					targets.add(new SimpleEntry<>(subscriber, method));
				}
			}
		}
		targets.sort(Comparator.comparingDouble(target -> -target.getValue().getAnnotation(Subscribe.class).priority()));

		for (Map.Entry<Object, Method> target : targets)
		{
			try
			{
				target.getValue().invoke(target.getKey(), event);
			}
			catch (InvocationTargetException e)
			{
				client.actions.add("EventBus: " + target.getValue().getName() + " threw " + e.getCause());
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
