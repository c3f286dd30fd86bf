package unnamed

/** What KoinDefinitions2 case 15 builds over the user info provider; nothing looks it up. */
class UserInfoSource(val userInfoProvider: UserInfoProvider)
