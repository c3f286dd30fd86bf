package unnamed;

/** What ProviderLambda case 1 reads its focus target from; nothing builds ProviderLambda(1). */
public final class NavFocusHolder {
    public Object focusTarget;
}
