// Stand-in for Minecraft 1.21.1's SignedMessage: an unsigned chat message.
package net.minecraft;

public class class_7471 {
	private final String content;

	private class_7471(String content) { this.content = content; }

	public static class_7471 method_45041(String content) { return new class_7471(content); }

	public String method_44862() { return content; }
	public class_2561 method_46291() { return class_2561.method_43470(content); }
}
