class Wrapper {

	Wrapper(int id) {
	}
}
