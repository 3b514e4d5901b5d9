public class EmptyMarker {
	public EmptyMarker(){}
}
