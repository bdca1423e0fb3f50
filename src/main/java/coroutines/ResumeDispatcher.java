package coroutines;

public abstract class ResumeDispatcher extends Dispatcher {
}
