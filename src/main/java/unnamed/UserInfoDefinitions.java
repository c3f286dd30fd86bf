/*
 * Koin definition lambda: each instance's selector decides what invoke builds from a Scope and a
 * ParametersHolder. The receiver labels passed to checkNotNullParameter mark selector 1 as a
 * single definition and the others as factories. A null Scope or ParametersHolder throws before
 * anything is built, and the parameters are never read.
 */
package unnamed;

import dk.torletro.userInfo.data.datasource.UserInfoDataSource;
import dk.torletro.userInfo.data.network.UserInfoService;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class UserInfoDefinitions implements Function2<Object, Object, Object> {
	public final int selector;

	public UserInfoDefinitions(int arg) {
		this.selector = arg;
	}

	/**
	 * Selector picks the binding: 0 makes the TV PlatformProvider (SmartTvPlatformProvider), 1 a TombstoningFeature, any other
	 * value a UserInfoDataSource.
	 */
	@Override
	public final Object invoke(Object obj, Object obj2) {
		int i = this.selector;
		Scope scope = (Scope) obj;
		ParametersHolder parametersHolder = (ParametersHolder) obj2;
		switch (i) {
			case 0:
				Intrinsics.checkNotNullParameter(scope, "$this$factory");
				Intrinsics.checkNotNullParameter(parametersHolder, "it");
				return new SmartTvPlatformProvider();
			case 1:
				Intrinsics.checkNotNullParameter(scope, "$this$single");
				Intrinsics.checkNotNullParameter(parametersHolder, "it");
				// FeatureStore is resolved from the calling scope with no qualifier or parameters;
				// Koin throws if no definition for it exists.
				return new TombstoningFeature((FeatureStore) scope.get(JvmClassMappingKt.getKotlinClass(FeatureStore.class), null, null));
			default:
				Intrinsics.checkNotNullParameter(scope, "$this$factory");
				Intrinsics.checkNotNullParameter(parametersHolder, "it");
				// Each call resolves UserInfoService anew and returns a new data source.
				return new UserInfoDataSource((UserInfoService) scope.get(JvmClassMappingKt.getKotlinClass(UserInfoService.class), null, null));
		}
	}
}
