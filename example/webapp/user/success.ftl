User home (FreeMarker)
