/*
 * Startup task. Its execute method looks up the AppEntryPoint for the stored AppComponent, gets
 * the startup action from its provider and runs it at once.
 */
package unnamed;

public final class ServiceHolder extends InitTask
{
    public final AppComponent context;
    public final ServiceContext serviceProvider;

    public ServiceHolder(AppComponent context, ServiceContext serviceProvider) {
        this.context = context;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final void execute() {
        ((StartupAction) ((AppComponent) (AppEntryPoint) CoreUtils.getEntryPoint(context, AppEntryPoint.class)).startupActionProvider.get()).run();
    }
}
