// Stand-in for AndroidEventBus: marks a method that receives posted events.
package org.simple.eventbus;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
}
