package unnamed;

import dk.torletro.userInfo.data.datasource.UserInfoDataSource;
import dk.torletro.userInfo.domain.UserInfoRepositoryImpl;

import org.koin.core.scope.Scope;

/**
 * Selector 0 makes a RepositoryFactoryItem; any other value builds the repository.
 */
public final class UserInfoRepositoryDefinitions implements ch1 {
	public final int selector;

	public UserInfoRepositoryDefinitions(int arg) {
		this.selector = arg;
	}

	@Override
	public final Object c0(Object obj, Object obj2) {
		int i = this.selector;
		Scope scope = (Scope) obj;
		x83 parametersHolder = (x83) obj2;
		switch (i) {
			case 0:
				ww1.f("$this$factory", scope);
				ww1.f("it", parametersHolder);
				return new RepositoryFactoryItem();
			default:
				up2 moduleDefinition = SharedDefaults2.shared;
				ww1.f("$this$single", scope);
				ww1.f("it", parametersHolder);
				// Storage and data source are both resolved from the Koin scope and must be bound
				// there.
				return new UserInfoRepositoryImpl((UserInfoStorage) scope.b(null, dt3.a.b(UserInfoStorage.class), null), (UserInfoDataSource) scope.b(null, dt3.a.b(UserInfoDataSource.class), null));
		}
	}
}
