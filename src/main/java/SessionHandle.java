final class SessionHandle {
	Base64Table table;

	SessionHandle(Base64Table table) {
		this.table = table;
	}
}
