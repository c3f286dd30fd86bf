/*
 * Koin definition lambda that builds one of two objects. Selector 0 builds a RepositoryFactoryItem
 * with no dependencies. Any other selector builds a UserInfoRepositoryImpl from the
 * UserInfoStorage and UserInfoDataSource found in the calling scope. Both branches null-check the
 * Scope and the ParametersHolder, whose contents are never read.
 */
package unnamed;

import dk.torletro.userInfo.data.datasource.UserInfoDataSource;
import dk.torletro.userInfo.domain.UserInfoRepositoryImpl;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class UserInfoRepositoryDefinitions implements Function2<Object, Object, Object> {
	public final int selector;

	public UserInfoRepositoryDefinitions(int arg) {
		this.selector = arg;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int i = this.selector;
		Scope scope = (Scope) obj;
		ParametersHolder parametersHolder = (ParametersHolder) obj2;
		switch (i) {
			case 0:
				Intrinsics.checkNotNullParameter(scope, "$this$factory");
				Intrinsics.checkNotNullParameter(parametersHolder, "it");
				return new RepositoryFactoryItem();
			default:
				Intrinsics.checkNotNullParameter(scope, "$this$single");
				Intrinsics.checkNotNullParameter(parametersHolder, "it");
				// Storage is resolved before the data source, and each get uses no qualifier or
				// parameters.
				return new UserInfoRepositoryImpl((UserInfoStorage) scope.get(JvmClassMappingKt.getKotlinClass(UserInfoStorage.class), null, null), (UserInfoDataSource) scope.get(JvmClassMappingKt.getKotlinClass(UserInfoDataSource.class), null, null));
		}
	}
}
