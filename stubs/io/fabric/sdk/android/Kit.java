// Stand-in for Fabric's Kit, used by this project's build: the base of what Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
