// Stand-in for the Bukkit API's Listener: a mark for classes that handle events.
package org.bukkit.event;

public interface Listener {
}
