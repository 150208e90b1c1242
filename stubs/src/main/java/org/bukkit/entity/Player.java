// Stand-in for Bukkit's Player: what a player receives is printed.
package org.bukkit.entity;

public class Player {
	private final String name;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Printed to standard output, not sent.
	 */
	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}

	public void damage(int amount) {
		System.out.println(name + " takes " + amount + " damage");
	}
}
