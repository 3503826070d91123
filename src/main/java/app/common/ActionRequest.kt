package app.common

/** Runs an action that needs the location permission: at once, or after the permission is granted. */
class ActionRequest(@JvmField val callback: (() -> Unit) -> Unit)
