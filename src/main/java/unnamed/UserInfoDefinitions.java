package unnamed;

import dk.torletro.userInfo.data.datasource.UserInfoDataSource;
import dk.torletro.userInfo.data.network.UserInfoService;

import org.koin.core.scope.Scope;

public final class UserInfoDefinitions implements ch1 {
	public final int selector;

	public UserInfoDefinitions(int arg) {
		this.selector = arg;
	}

	/**
	 * Selector picks the binding: 0 makes a DefaultFactoryItem, 1 a TombstoningFeature, any other
	 * value a UserInfoDataSource.
	 */
	@Override
	public final Object c0(Object obj, Object obj2) {
		int i = this.selector;
		Scope scope = (Scope) obj;
		x83 parametersHolder = (x83) obj2;
		switch (i) {
			case 0:
				ww1.f("$this$factory", scope);
				ww1.f("it", parametersHolder);
				return new DefaultFactoryItem();
			case 1:
				up2 moduleDefinition = FeatureModule.module;
				ww1.f("$this$single", scope);
				ww1.f("it", parametersHolder);
				// The FeatureStore comes from the Koin scope and must already be bound there.
				return new TombstoningFeature((FeatureStore) scope.b(null, dt3.a.b(FeatureStore.class), null));
			default:
				up2 moduleDefinition2 = SharedDefaults2.shared;
				ww1.f("$this$factory", scope);
				ww1.f("it", parametersHolder);
				return new UserInfoDataSource((UserInfoService) scope.b(null, dt3.a.b(UserInfoService.class), null));
		}
	}
}
