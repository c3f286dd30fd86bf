// Stand-in for com.nielsen.app.sdk.IAppNotifier of the Nielsen App SDK, which no registry serves.
package com.nielsen.app.sdk;

/** The listener an app may give AppSdk for the SDK's events; the app gives none. */
public interface IAppNotifier {
}
